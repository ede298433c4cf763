/*
 * Drives the app's coin store, VIP screen, first-recharge offer and in-call top-up through
 * Robolectric, and checks each purchase against the backend account, the Play service and the
 * order kept on the phone. Each test opens home, reaches a store through the walk helpers at the
 * bottom, pays through a channel, and asserts what the server granted. The helpers poll with
 * Screens.await and wait on the dialog fragment's view before reading its window.
 * BackendRule.start() and several app singletons persist between tests, so setUp and tearDown
 * reset the billing restorer and the recharge countdown.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static com.selnevex.chat.Screens.clickText;
import static com.selnevex.chat.Screens.idle;
import static com.selnevex.chat.Screens.latestToast;
import static com.selnevex.chat.Screens.next;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.pricing.CountDownManager;
import com.android.vending.billing.PlayBillingService;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.local.db.Order;
import com.selnevex.chat.data.local.db.OrderDbHelper;
import com.selnevex.chat.module.billing.web.WebPaymentActivity;
import com.selnevex.chat.module.user.MineFragment;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.server.Account;
import stub.server.BillingEndpoints;

/** Buying coins and VIP from the app's start: Play on the phone, web channels from the server. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
  /**
   * Row positions in the payment-method selector's list, not channel ids: payThrough taps the
   * child at this index, so index 2 is simply never used here.
   */
  private static final int GOOGLE_PLAY = 0, CARD = 1, CASH_APP = 3;
  /**
   * The Play billing service the test controls; it is reinstalled before every test, and it is
   * read even after uninstall to show that no purchase screen opened.
   */
  private PlayBillingService play;

  @Before
  public void setUp() {
    // Installs a fresh Play service; the restorer singleton is cleared because a restorer built by
    // an earlier test would still point at that test's closed app.
    play = PlayStore.install();
    // A new process: the restorer an earlier test's app made (bound to that app) is gone.
    org.robolectric.util.ReflectionHelpers.setStaticField(
        com.selnevex.chat.module.billing.payment.BillingRestorer.class, "instance", null);
  }

  @After
  public void tearDown() {
    // The countdown manager is a process-wide singleton, so a timer started by the first-recharge
    // offer would otherwise keep running into the next test and change what home shows.
    CountDownManager.getInstance().cancel();
    Screens.closeAll();
  }

  @Test
  public void theCoinStoreShowsThePlayPricesAndACancelledPurchaseGrantsNothing() {
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    List<String> shown = texts(root(store));
    // Each price sits with its pack: 60 coins at $0.99, 300 plus 30 at $4.99, 650 plus 100 with a
    // 10% OFF label at $9.99; the balance reads 0 for a new user.
    assertTrue(shown.toString(), shown.containsAll(List.of("My coins", "0", "60", "$0.99", "300", "30", "$4.99",
        "650", "100", "10% OFF", "$9.99")));
    // Five coin packs, then the three VIP plans.
    assertEquals(8, ((RecyclerView) root(store).findViewById(R.id.recycle_view)).getAdapter().getItemCount());

    // Picking Play for the $0.99 pack puts the Play product coins_60 on the purchase screen.
    payThrough(store, "$0.99", GOOGLE_PLAY);
    assertEquals("coins_60", play.productOnScreen());
    // Answering without payOnNextScreen leaves the purchase unpaid, which the app treats as a
    // failed or cancelled Play purchase.
    PlayStore.answerPurchaseScreen(home, play);

    // Play's failure hands the coins to the other channels the server offers.
    DialogFragment others = dialog(store.getChildFragmentManager(), "tag_multi_payment_dialog");
    assertEquals(List.of("Choose a payment method", "Close", "Paytm", "Coda"), texts(root(others)));
    assertEquals(0, me().gems);
    // Nothing was bought, so no purchase token was consumed at Play either.
    assertTrue(play.consumedTokens().isEmpty());
    // The store's own balance label still reads zero, matching the server.
    assertEquals("0", text(store, R.id.coins_num));
    click(root(others).findViewById(R.id.iv_close));
    assertFalse(others.isAdded());
  }

  @Test
  public void aPaidPlayPurchaseThatFailsTheSignatureCheckGrantsNothing() {
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    payThrough(store, "$4.99", GOOGLE_PLAY);
    // This time the Play screen reports a paid purchase, so the flow goes on to signature
    // checking.
    play.payOnNextScreen();
    PlayStore.answerPurchaseScreen(home, play);

    // The app holds no licence key, so no purchase signature verifies: nothing is sent to the
    // server, consumed or granted, and the store is usable again.
    assertEquals(0, me().gems);
    assertFalse(me().paid);
    assertTrue(play.consumedTokens().isEmpty());
    // The latest dialog is the one the store raised during the purchase; it must be closed so the
    // store can be used again.
    assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    assertTrue(store.isAdded());
  }

  @Test
  public void aWebOrderStaysUnpaidUntilTheProviderIsPaid() {
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    payThrough(store, "$0.99", CARD);
    // The card channel opens the provider's page in the app's web payment screen, and the server
    // has created the order before it opens.
    Activity page = next(home);
    assertTrue(page instanceof WebPaymentActivity);
    assertTrue(texts(page.getWindow().getDecorView()).contains("Card"));
    BillingEndpoints.Order order = onlyOrder();
    // Status 0 is unpaid on the server; the server's product id differs from the Play product id
    // the phone stores for the same pack.
    assertEquals(0, order.status);
    assertEquals("11", order.productId);

    // Going back from the page makes the app ask the server about the order; since it is still
    // unpaid nothing is granted.
    leavePaymentPage(page);

    assertEquals(0, order.status);
    assertEquals(0, me().gems);
    Order local = localOrder(order.orderId);
    // The phone's copy of the order agrees: unpaid, type web, and keyed to the Play product
    // coins_60.
    assertEquals(0, local.status);
    assertEquals("web", local.type);
    assertEquals("coins_60", local.productId);
    // The unpaid order hands the coins to the other channels.
    assertNotNull(dialog(store.getChildFragmentManager(), "tag_multi_payment_dialog"));
  }

  @Test
  public void aCardOrderPaidAtTheProviderGrantsTheCoinsAndTheCardsBonus() {
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    payThrough(store, "$4.99", CARD);
    Activity page = next(home);
    // Marks the order paid at the provider before the user leaves the page, so the app's query on
    // leaving finds it paid.
    BillingEndpoints.of(BackendRule.start()).payOrder(onlyOrder().orderId);

    leavePaymentPage(page);

    assertEquals("Purchase successful", latestToast());
    assertEquals(300 + 30 + 5, me().gems);   // the pack, its reward and the card's bonus
    // The store closes on success, and the local order turns to status 1 (paid) shortly after, so
    // both are polled instead of asserted at once.
    await(() -> !store.isAdded());
    await(() -> localOrder(onlyOrder().orderId).status == 1);
    // The session's cached balance shows the same 335 as the server account.
    assertEquals(335, UserSession.getInstance().getUserAccount().getGemsBalance());
  }

  @Test
  public void anEWalletPaidInTheBrowserGrantsTheCoinsOnceTheUserSaysSo() {
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    payThrough(store, "$0.99", CASH_APP);
    // A one-element array lets the polling lambda hand the started intent back out.
    android.content.Intent[] started = {null};
    await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
    android.content.Intent browser = started[0];
    BillingEndpoints.Order order = onlyOrder();
    assertEquals(android.content.Intent.ACTION_VIEW, browser.getAction());
    // An e-wallet opens the server's pay page in the browser through ACTION_VIEW, with the order
    // id at the end of the URL.
    assertTrue(browser.getDataString().endsWith("/pay/page/" + order.orderId));
    assertEquals("cashapp", order.subChannel);

    // The server marks the order paid while the app waits; the user then confirms in the dialog
    // the app showed on leaving for the browser.
    BillingEndpoints.of(BackendRule.start()).payOrder(order.orderId);
    android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    click(confirm.findViewById(R.id.title));

    // Only after that confirmation does the app query the order and grant the 60 coins of the
    // pack, with no card bonus.
    await(() -> "Purchase successful".equals(latestToast()));
    await(() -> !store.isAdded());
    assertEquals(60, me().gems);
  }

  @Test
  public void withoutPlayTheStoreShowsItsKeptPricesAndOffersTheOtherChannels() {
    // With Play gone, the store still lists its kept prices, and a tap opens a confirm dialog
    // instead of the channel selector.
    PlayStore.uninstall();
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    clickText(root(store), "$0.99");

    // The confirm dialog hands the pack to the server's other channels.
    android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    click(confirm.findViewById(R.id.confirm));
    DialogFragment others = dialog(store.getChildFragmentManager(), "tag_multi_payment_dialog");
    assertEquals(List.of("Choose a payment method", "Close", "Paytm", "Coda"), texts(root(others)));
    // The Play service object outlives its uninstall here and shows that no Play purchase screen
    // was ever opened.
    assertNull(play.productOnScreen());
  }

  @Test
  public void theVipScreenShowsThePerksAndPlansAndACancelledSubscriptionGrantsNothing() {
    NabuHomeActivity home = Screens.home();
    Activity vip = openVip(home);
    List<String> shown = texts(vip.getWindow().getDecorView());
    assertTrue(shown.toString(), shown.containsAll(List.of("Premium badge", "$9.99", "$23.99", "$59.99")));

    // The right-hand button opens the plan selector; the selected plan is the three-month one,
    // which Play then shows as vip_3_months.
    click(vip.findViewById(R.id.button_right));
    DialogFragment selector = dialog(((androidx.fragment.app.FragmentActivity) vip).getSupportFragmentManager(), "SelectedPTMFragment");
    assertTrue(texts(root(selector)).contains("3 Months VIP"));
    click(root(selector).findViewById(R.id.pay_now));
    assertEquals("vip_3_months", play.productOnScreen());
    // The Play screen is answered unpaid, so neither the server nor the session turns VIP, and the
    // VIP screen stays open.
    PlayStore.answerPurchaseScreen(vip, play);

    assertFalse(me().vip);
    assertFalse(UserSession.getInstance().getUserAccount().isVip());
    assertFalse(vip.isFinishing());
  }

  @Test
  public void onceRestoreHasReadTheHistoryTheVipScreenOffersTheFreeTrial() {
    NabuHomeActivity home = Screens.home();
    Activity settings = SettingsTest.openSettings(home);
    // The settings row at index 1 starts a restore, which reads Play's product details into the
    // restorer.
    click(SettingsTest.row(settings, 1));
    // The restorer's product map turns non-null once Play's details have been read; the VIP plans
    // read the free trial from it.
    await(() -> com.selnevex.chat.module.billing.payment.BillingRestorer.getInstance().skuDetailsMap != null);
    settings.finish();

    Activity vip = openVip(home);
    RecyclerView plans = vip.findViewById(R.id.recycler_plans);
    await(() -> texts(plans.getChildAt(0)).contains("3 days free"));
    click(plans.getChildAt(0).findViewById(R.id.fr_container));
    // Selecting the plan updates the price line after a short delay, so 200 ms of main-looper time
    // pass before it is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals("After the free trial: $9.99 per period", text(vip.findViewById(R.id.text_price)));
  }

  @Test
  public void aPaidUserConfirmsBeforeAnotherSubscription() {
    // This account has paid before, so the VIP button asks for confirmation first and does not
    // open the plan selector.
    NabuHomeActivity home = MineTest.loginWithPassword("100002", "bob45678");
    Activity vip = openVip(home);
    click(vip.findViewById(R.id.button_right));

    android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    assertTrue(confirm.isShowing());
    assertNull(((androidx.fragment.app.FragmentActivity) vip).getSupportFragmentManager().findFragmentByTag("SelectedPTMFragment"));
  }

  @Test
  public void restoreRetriesAnUnpaidWebOrderAndVerifiesWhatPlayHolds() {
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    payThrough(store, "$0.99", CARD);
    leavePaymentPage(next(home));
    String orderId = onlyOrder().orderId;
    // Paying at the provider after leaving the page leaves the local order unpaid until the app
    // asks again.
    BillingEndpoints.of(BackendRule.start()).payOrder(orderId);
    // Three minutes later (the order is asked about again no sooner than two minutes on).
    Order local = localOrder(orderId);
    // Moves the last check back by 180000 ms, past the two-minute wait that a repeat query needs.
    local.lastModifyTimestamp -= 3 * 60 * 1000;
    OrderDbHelper.Companion.getInstance().updateOrder(local);
    // Play now also holds an owned coins_300 purchase, which the restore sees alongside the web
    // order.
    String owned = play.addOwnedPurchase("coins_300");
    store.dismiss();

    Activity settings = SettingsTest.openSettings(home);
    // The restore both asks again about the web order and looks at what Play holds.
    click(SettingsTest.row(settings, 1));

    await(() -> localOrder(orderId).status == 1);
    // What Play holds has no signature the app can verify: it stays unconsumed and grants nothing.
    assertFalse(play.consumedTokens().contains(owned));
    assertEquals(60 + 5, me().gems);   // the card order's pack and the card's bonus
  }

  @Test
  public void homesCountdownOpensTheFirstRechargeOffer() {
    NabuHomeActivity home = Screens.home();
    View countdown = home.findViewById(R.id.cdv);
    // The countdown stays hidden until home hears of the first-recharge offer and its timer
    // starts.
    assertFalse(countdown.isShown());
    awaitOffer();
    // The shown time starts with 23:59:, a countdown that began just under a day.
    await(() -> countdown.isShown() && texts(countdown).stream().anyMatch(t -> t.startsWith("23:59:")));

    click(countdown);
    Activity offer = next(home);
    await(() -> texts(offer.getWindow().getDecorView()).containsAll(List.of("500", "$1.99", "Save 60%")));
    // Buying needs the Play connection, so the test waits for it before tapping buy.
    PlayStore.awaitConnected();
    click(offer.findViewById(R.id.layoutBuy));
    DialogFragment selector = dialog(((androidx.fragment.app.FragmentActivity) offer).getSupportFragmentManager(), "SelectedPTMFragment");
    assertTrue(texts(root(selector)).containsAll(List.of("500", "$1.99")));
  }

  @Test
  public void aStoreLeftWithoutBuyingWhileTheOfferRunsOpensTheOffer() {
    NabuHomeActivity home = Screens.home();
    awaitOffer();
    // A locked video opens with a buy button; its coin store is a child of whichever fragment
    // inside the video player hosts it, found by searching for that tag.
    androidx.fragment.app.FragmentActivity video = HostDetailTest.openLockedVideo(home, "200007");
    click(video.findViewById(R.id.ll_buy));
    Fragment player = video.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
        .filter(f -> f.getChildFragmentManager().findFragmentByTag("CoinStoreFragment") != null).findFirst().get();
    DialogFragment store = dialog(player.getChildFragmentManager(), "CoinStoreFragment");

    click(root(store).findViewById(R.id.iv_close));

    // Closing the store without buying while the offer's timer runs makes the video screen start
    // the countdown offer screen.
    assertEquals(com.selnevex.chat.module.home.CountDownActivity.class.getName(),
        shadowOf(video).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aPaidUserGetsNoFirstRechargeOffer() {
    NabuHomeActivity home = MineTest.loginWithPassword("100002", "bob45678");
    // Four seconds of looper time is past the three-second delay after which an offer's countdown
    // would start.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    idle();
    assertFalse(CountDownManager.getInstance().isTimerRunning());
    assertFalse(home.findViewById(R.id.cdv).isShown());
  }

  @Test
  public void theInCallTopUpShowsThePriceAndPacksAndCloses() {
    NabuHomeActivity home = Screens.home();
    boolean[] closed = {false};
    app.pricing.UnitPriceCache prices = app.pricing.UnitPriceCache.getInstance();
    // The call price comes from the unit price cache, which loads asynchronously; opening before
    // it is loaded would show no per-minute price.
    await(() -> prices.getPrice("200001").getVideoChatPrice() > 0);
    DialogFragment topUp = openTopUp(home, closed);

    assertTrue(texts(root(topUp)).containsAll(List.of("Video call: 60 coins/min", "60", "$0.99", "400 coins", "1 Month", "$9.99")));
    // The plans show as names and prices, never as raw Play product ids.
    assertFalse(texts(root(topUp)).contains("vip_1_month"));
    click(root(topUp).findViewById(R.id.iv_close));
    // Closing the top-up calls the result callback with true, which the flag records.
    assertTrue(closed[0]);
    assertFalse(topUp.isAdded());
  }

  @Test
  public void aTopUpPaidOnTheWebCompletesTheCall() {
    NabuHomeActivity home = Screens.home();
    boolean[] completed = {false};
    DialogFragment topUp = openTopUp(home, completed);
    clickText(root(topUp), "$0.99");
    DialogFragment selector = dialog(topUp.getChildFragmentManager(), "SelectedPTMFragment");
    RecyclerView channels = root(selector).findViewById(R.id.recycle_view);
    // The selector's channel list fills asynchronously; more than CARD rows means the card row
    // exists.
    await(() -> channels.getChildCount() > CARD);
    click(((ViewGroup) channels.getChildAt(CARD)).getChildAt(0));
    click(root(selector).findViewById(R.id.pay_now));
    Activity page = next(home);
    BillingEndpoints.of(BackendRule.start()).payOrder(onlyOrder().orderId);
    leavePaymentPage(page);

    // Paying on the web completes the top-up, whose callback sets the flag, and the server grants
    // the 60-coin pack plus the card's 5-coin bonus.
    assertTrue(completed[0]);
    await(() -> !topUp.isAdded());
    assertEquals(60 + 5, me().gems);
  }

  // --- the walk ---

  /** My page's coin store, once it lists the products. */
  static DialogFragment openCoinStore(NabuHomeActivity home) {
    // The store opens from the wallet row as a child dialog of the My page fragment, so it is
    // looked up in that fragment's child manager.
    View mine = MineTest.openMine(home);
    click(mine.findViewById(R.id.wallet_layout));
    Fragment page = home.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof MineFragment).findFirst().get();
    DialogFragment store = dialog(page.getChildFragmentManager(), "CoinStoreFragment");
    // Waiting for a price makes sure the products have been listed, and waiting for Play makes
    // sure a Play payment can start at once.
    await(() -> texts(root(store)).contains("$0.99"));
    PlayStore.awaitConnected();
    return store;
  }

  /** The first-recharge offer's countdown, which starts 3 s after home hears of the offer. */
  private static void awaitOffer() {
    await(() -> {
      // Each poll lets one second of main-looper time pass, so the three-second delay runs out
      // within a few polls.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      return CountDownManager.getInstance().isTimerRunning();
    });
  }

  /** My page's VIP row: the VIP screen, once it lists the plans. */
  private static Activity openVip(NabuHomeActivity home) {
    click(MineTest.openMine(home).findViewById(R.id.cl_vip));
    Activity vip = next(home);
    RecyclerView plans = vip.findViewById(R.id.recycler_plans);
    // The VIP screen is ready once all three plans are laid out.
    await(() -> plans.getChildCount() == 3);
    return vip;
  }

  /** The in-call top-up as a call screen opens it, for host 200001; the flag marks its result. */
  private static DialogFragment openTopUp(NabuHomeActivity home, boolean[] result) {
    com.selnevex.chat.module.billing.coin.LiveRechargeDialogFragment topUp =
        com.selnevex.chat.module.billing.coin.LiveRechargeDialogFragment.Factory.newInstance("200001", "live_fragment", "", "", "");
    topUp.setResultCallback(new countdown.listener.ReadyCallback() {
      // The one-argument callback records the result it is given; the no-argument one counts as
      // success.
      @Override public void onComplete(boolean ready) { result[0] = ready; }
      @Override public void onComplete() { result[0] = true; }
    });
    topUp.show(home.getSupportFragmentManager(), "LiveRechargeDialogFragment");
    idle();
    await(() -> texts(root(topUp)).contains("$0.99"));
    PlayStore.awaitConnected();
    return topUp;
  }

  /** Taps the product in the store, picks the channel in the selector and pays. */
  static void payThrough(DialogFragment store, String price, int channel) {
    clickText(root(store), price);
    DialogFragment selector = dialog(store.getChildFragmentManager(), "SelectedPTMFragment");
    RecyclerView channels = root(selector).findViewById(R.id.recycle_view);
    // Waits until the row at the channel's index has been laid out before reading it.
    await(() -> channels.getChildCount() > channel);
    View row = ((ViewGroup) channels.getChildAt(channel)).getChildAt(0);
    // A channel already checked is left alone, so the tap only ever selects, never reaches a
    // selected row.
    if (!((android.widget.RadioButton) row.findViewById(R.id.select_radio)).isChecked()) click(row);
    click(root(selector).findViewById(R.id.pay_now));
  }

  /** Back on the provider's page: the app asks the server about the order and closes the page. */
  private static void leavePaymentPage(Activity page) {
    // Pressing back on the provider page is what makes the app query the server; the 500 ms let
    // that request go out before the page is awaited.
    page.onBackPressed();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    await(page::isFinishing);
    idle();
  }

  static DialogFragment dialog(FragmentManager manager, String tag) {
    // An AtomicReference carries the fragment out of the polling lambda.
    AtomicReference<Fragment> found = new AtomicReference<>();
    await(() -> {
      found.set(manager.findFragmentByTag(tag));
      // The fragment must exist and have its view, since root reads the dialog's window, which
      // exists only once the dialog is created.
      return found.get() != null && found.get().getView() != null;
    });
    return (DialogFragment) found.get();
  }

  static View root(DialogFragment dialog) {
    return dialog.requireDialog().getWindow().getDecorView();
  }

  private static String text(DialogFragment dialog, int id) {
    return text(root(dialog).findViewById(id));
  }

  private static String text(View view) {
    // Reading only shown views keeps a hidden label's stale text from passing an assertion.
    assertTrue(view.isShown());
    return ((android.widget.TextView) view).getText().toString();
  }

  private static Account me() {
    // The server's account for whoever is logged in now, read fresh each call so balances reflect
    // the latest grants.
    return BackendRule.start().account(UserSession.getInstance().getLoginUser().getUserId());
  }

  private static BillingEndpoints.Order onlyOrder() {
    List<BillingEndpoints.Order> orders = BillingEndpoints.of(BackendRule.start()).orders(me().userId);
    // Every test here makes at most one order, so more than one means a duplicate order.
    assertEquals(1, orders.size());
    return orders.get(0);
  }

  /** The order as the app keeps it on the phone. */
  private static Order localOrder(String orderId) {
    AtomicReference<Order> order = new AtomicReference<>();
    // The flag separates a lookup that has answered with null from one that has not answered yet,
    // so a missing order fails the not-null assertion instead of timing out.
    boolean[] answered = {false};
    OrderDbHelper.Companion.getInstance().getOrder(orderId, o -> {
      order.set(o);
      answered[0] = true;
    });
    await(() -> answered[0]);
    assertNotNull("no local order " + orderId, order.get());
    return order.get();
  }
}
