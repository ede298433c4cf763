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
  private static final int GOOGLE_PLAY = 0, CARD = 1;
  private PlayBillingService play;

  @Before
  public void setUp() {
    play = PlayStore.install();
  }

  @After
  public void tearDown() {
    CountDownManager.getInstance().cancel();
    Screens.closeAll();
  }

  @Test
  public void theCoinStoreShowsThePlayPricesAndACancelledPurchaseGrantsNothing() {
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    List<String> shown = texts(root(store));
    assertTrue(shown.toString(), shown.containsAll(List.of("0", "60", "$0.99", "300", "30", "$4.99",
        "650", "100", "10% OFF", "$9.99", "3800", "$49.99", "400 coins", "1200 coins", "$23.99")));

    payThrough(store, "$0.99", GOOGLE_PLAY);
    assertEquals("coins_60", play.productOnScreen());
    PlayStore.answerPurchaseScreen(home, play);

    // Play's failure hands the coins to the other channels the server offers.
    DialogFragment others = dialog(store.getChildFragmentManager(), "tag_multi_payment_dialog");
    assertEquals(List.of("Choose a payment method", "Paytm", "Coda"), texts(root(others)));
    assertEquals(0, me().gems);
    assertTrue(play.consumedTokens().isEmpty());
    assertEquals("0", text(store, R.id.coins_num));
  }

  @Test
  public void aPaidPlayPurchaseThatFailsTheSignatureCheckGrantsNothing() {
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    payThrough(store, "$4.99", GOOGLE_PLAY);
    play.payOnNextScreen();
    PlayStore.answerPurchaseScreen(home, play);

    // The app holds no licence key, so no purchase signature verifies: nothing is sent to the
    // server, consumed or granted, and the store is usable again.
    assertEquals(0, me().gems);
    assertFalse(me().paid);
    assertTrue(play.consumedTokens().isEmpty());
    assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    assertTrue(store.isAdded());
  }

  @Test
  public void aWebOrderStaysUnpaidUntilTheProviderIsPaid() {
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    payThrough(store, "$0.99", CARD);
    Activity page = next(home);
    assertTrue(page instanceof WebPaymentActivity);
    assertTrue(texts(page.getWindow().getDecorView()).contains("Card"));
    BillingEndpoints.Order order = onlyOrder();
    assertEquals(0, order.status);
    assertEquals("11", order.productId);

    leavePaymentPage(page);

    assertEquals(0, order.status);
    assertEquals(0, me().gems);
    Order local = localOrder(order.orderId);
    assertEquals(0, local.status);
    assertEquals("web", local.type);
    assertEquals("coins_60", local.productId);
    // The unpaid order hands the coins to the other channels.
    assertNotNull(dialog(store.getChildFragmentManager(), "tag_multi_payment_dialog"));
  }

  @Test
  public void aWebOrderPaidAtTheProviderGrantsTheCoins() {
    NabuHomeActivity home = Screens.home();
    DialogFragment store = openCoinStore(home);
    payThrough(store, "$4.99", CARD);
    Activity page = next(home);
    BillingEndpoints.of(BackendRule.start()).payOrder(onlyOrder().orderId);

    leavePaymentPage(page);

    assertEquals("Purchase successful", latestToast());
    assertEquals(330, me().gems);
    await(() -> !store.isAdded());
    assertEquals(1, localOrder(onlyOrder().orderId).status);
    assertEquals(330, UserSession.getInstance().getUserAccount().getGemsBalance());
  }

  // --- the walk ---

  /** My page's coin store, once it lists the products. */
  private static DialogFragment openCoinStore(NabuHomeActivity home) {
    View mine = MineTest.openMine(home);
    click(mine.findViewById(R.id.wallet_layout));
    Fragment page = home.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof MineFragment).findFirst().get();
    DialogFragment store = dialog(page.getChildFragmentManager(), "CoinStoreFragment");
    await(() -> texts(root(store)).contains("$0.99"));
    return store;
  }

  /** Taps the product in the store, picks the channel in the selector and pays. */
  private static void payThrough(DialogFragment store, String price, int channel) {
    clickText(root(store), price);
    DialogFragment selector = dialog(store.getChildFragmentManager(), "SelectedPTMFragment");
    RecyclerView channels = root(selector).findViewById(R.id.recycle_view);
    await(() -> channels.getChildCount() > channel);
    View row = ((ViewGroup) channels.getChildAt(channel)).getChildAt(0);
    if (!((android.widget.RadioButton) row.findViewById(R.id.select_radio)).isChecked()) click(row);
    click(root(selector).findViewById(R.id.pay_now));
  }

  /** Back on the provider's page: the app asks the server about the order and closes the page. */
  private static void leavePaymentPage(Activity page) {
    page.onBackPressed();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    await(page::isFinishing);
    idle();
  }

  private static DialogFragment dialog(FragmentManager manager, String tag) {
    AtomicReference<Fragment> found = new AtomicReference<>();
    await(() -> {
      found.set(manager.findFragmentByTag(tag));
      return found.get() != null && found.get().getView() != null;
    });
    return (DialogFragment) found.get();
  }

  private static View root(DialogFragment dialog) {
    return dialog.requireDialog().getWindow().getDecorView();
  }

  private static String text(DialogFragment dialog, int id) {
    return ((android.widget.TextView) root(dialog).findViewById(id)).getText().toString();
  }

  private static Account me() {
    return BackendRule.start().account(UserSession.getInstance().getLoginUser().getUserId());
  }

  private static BillingEndpoints.Order onlyOrder() {
    List<BillingEndpoints.Order> orders = BillingEndpoints.of(BackendRule.start()).orders(me().userId);
    assertEquals(1, orders.size());
    return orders.get(0);
  }

  /** The order as the app keeps it on the phone. */
  private static Order localOrder(String orderId) {
    AtomicReference<Order> order = new AtomicReference<>();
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
