/*
 * Robolectric tests that drive a host's detail screen through its real views against the backend
 * run by BackendRule. Each test reaches the detail from home and waits until the loaded "ID:
 * <uid>" text appears. It then taps views and checks toasts, started intents and the server's own
 * records: report counts and reasons, the user's block list, and gem balances. The detail
 * activity's first fragment owns the sheet and dialogs as child fragments, found by tag. Viewer
 * pages are found by the ViewPager's "android:switcher" tags. Each test starts from
 * Screens.home(), or from a launcher start on a seeded device, and the After hook puts that state
 * back.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static com.selnevex.chat.Screens.latestToast;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.anchor.detail.AnchorDetailFragment;
import app.ui.dialog.ReportDialog;
import com.selnevex.chat.activity.NabuConversationActivity;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuHostActivity;
import com.selnevex.chat.activity.NabuSplashActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.api.AnchorApi;
import com.selnevex.chat.data.model.ListItemData;
import com.selnevex.chat.data.model.anchor.AnchorInfo;
import com.selnevex.chat.module.billing.vip.NabuVipSubActivity;
import com.selnevex.chat.util.DeviceIdStore;
import com.selnevex.chat.util.network.ApiClient;
import com.selnevex.chat.widget.player.ExoVideoView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import stub.server.Host;

/**
 * A host's detail (host type 6, opened from a discover card, or as its callers open it from home),
 * its report and block dialogs, and the photo/video viewer with the locked video's unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class HostDetailTest {
  /**
   * Runs after every test: closeAll first, so no open screen outlives the reset that newInstall
   * then performs.
   */
  @After
  public void leave() {
    Screens.closeAll();
    Screens.newInstall();
  }

  @Test
  public void aDiscoverCardOpensTheDetailWithTheServersHostItsVideosAndChat() {
    NabuHomeActivity home = Screens.home();
    // The first tab's fragment is found by the tag "f0". The host list itself is a child fragment
    // inside it, which grid() resolves.
    Fragment discover = home.getSupportFragmentManager().findFragmentByTag("f0");
    // grid() is null until the child list fragment has a view, and findViewByPosition(1) below is
    // null until at least two rows are laid out. Both are waited for here.
    await(() -> grid(discover) != null && list(grid(discover), R.id.recycle_view) > 1);
    // Taps the row at adapter position 1, the second laid-out row of the discover list.
    click(((RecyclerView) grid(discover).findViewById(R.id.recycle_view)).getLayoutManager().findViewByPosition(1));
    FragmentActivity detail = Screens.next(home);
    // The detail fills in after the server answers, so the ID text marks the point where every
    // other field is bound.
    await(() -> texts(root(detail)).contains("ID: 200001"));

    assertTrue(texts(root(detail)).containsAll(java.util.Arrays.asList(
        "Emma", "ID: 200001", "Hi, I'm Emma", "US", "English", "60/min", "Online")));
    // The host has one public and one private video on the server. list() counts laid-out rows, so
    // this also waits for both lists to render.
    await(() -> list(root(detail), R.id.rv_public_list) == 1 && list(root(detail), R.id.rv_private_list) == 1);
    click(detail.findViewById(R.id.view_message));
    // getNextStartedActivity pops the intent the message button fired. The chat's peer travels as
    // the "targetId" query parameter of the intent's data URI.
    Intent chat = shadowOf(detail).getNextStartedActivity();
    assertEquals(NabuConversationActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals("200001", chat.getData().getQueryParameter("targetId"));
    click(detail.findViewById(R.id.view_back));
    // Back finishes the detail itself rather than starting another screen.
    assertTrue(detail.isFinishing());
  }

  @Test
  public void aHostTheServerDoesNotKnowShowsReload() {
    // openUnloaded does not wait for the ID text, which never appears for an id the server does
    // not know.
    FragmentActivity detail = openUnloaded("999999");

    // reload_icon can be absent until the error state is shown, so null is checked before
    // isShown().
    await(() -> detail.findViewById(R.id.reload_icon) != null
        && detail.findViewById(R.id.reload_icon).isShown());
    // Without a loaded host the more button stays hidden, so report and block cannot be reached.
    assertFalse(detail.findViewById(R.id.view_more).isShown());
  }

  @Test
  public void reportSendsTheChosenReasonAndTextAndTheServerCountsIt() {
    Host host = BackendRule.start().host("200002");
    // The server's count is read first, so the check is relative to whatever earlier tests left on
    // this host.
    int before = host.reports;
    FragmentActivity detail = openDetail("200002");
    ReportDialog report = openReport(detail);

    // Picking tab3 and typing "spam" is recorded by the server as "2:spam": the tab's reason code
    // and the typed text, joined by a colon.
    click(report.getView().findViewById(R.id.tab3));
    ((EditText) report.getView().findViewById(R.id.reason_input)).setText("spam");
    click(report.getView().findViewById(R.id.submit_button));

    await(() -> "Thanks, your report was sent".equals(latestToast()));
    assertEquals(before + 1, host.reports);
    // Only the newest recorded reason is compared, since the list keeps reports from other tests
    // too.
    assertEquals("2:spam", host.reportReasons.get(host.reportReasons.size() - 1));
  }

  @Test
  public void aReportThatCannotReachTheServerSaysItFailed() {
    FragmentActivity detail = openDetail("200002");
    ReportDialog report = openReport(detail);

    // The click and the wait both sit inside whileDown, so the failure toast is seen before the
    // backend comes back up.
    BackendRule.whileDown(() -> {
      click(report.getView().findViewById(R.id.submit_button));
      await(() -> "Report failed".equals(latestToast()));
    });
  }

  @Test
  public void blockPutsTheHostInTheUsersBlockListAndTakesItOffTheDiscoverList() throws Exception {
    FragmentActivity detail = openDetail("200003");
    sheetItem(detail, "Block");
    // The confirm dialog is a child of the detail's fragment, added under the tag
    // "BlockConfirmDialog" once "Block" is picked in the sheet.
    Fragment block = fragment(detail).getChildFragmentManager().findFragmentByTag("BlockConfirmDialog");

    click(block.getView().findViewById(R.id.tv_block));

    await(() -> "Success".equals(latestToast()));
    // The block is checked on the server's account for the logged-in user, not in any local list.
    String me = UserSession.getInstance().getLoginUser().getUserId();
    assertTrue(BackendRule.start().account(me).blocked.contains("200003"));
    // Fetched synchronously with execute() through the app's own Retrofit client: category "all",
    // page 1, up to 100 items.
    ApiResponse<ListItemData<AnchorInfo>> all = ApiClient.getRetrofit().create(AnchorApi.class)
        .getAnchors("all", 1, 100).execute().body();
    // Guards the loop below, which would pass with an empty list.
    assertFalse(all.getData().getItems().isEmpty());
    for (AnchorInfo a : all.getData().getItems()) assertFalse("200003".equals(a.getUserId()));
  }

  @Test
  public void viewerPagesThroughThePhotosAndPlaysAPublicVideo() {
    FragmentActivity detail = openDetail("200005");
    ViewGroup banner = detail.findViewById(R.id.banner);
    // The first child of the banner's first child is the first photo; tapping it opens the photo
    // viewer.
    click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
    FragmentActivity photos = Screens.next(detail);
    ViewPager pager = photos.findViewById(R.id.view_pager);

    assertEquals(3, pager.getAdapter().getCount());
    // Moving to page 2 and idling lets the pager create and attach that page's fragment before
    // page() looks it up by tag.
    pager.setCurrentItem(2);
    Screens.idle();
    // Index 2 is the third of three photos, so its "imageUrl" argument ends in p3.jpg.
    assertEquals("https://example.invalid/hosts/200005/p3.jpg",
        page(photos, pager).getArguments().getString("imageUrl"));

    // The public video list loads separately from the header, so it is waited for before its row
    // is tapped.
    await(() -> list(root(detail), R.id.rv_public_list) == 1);
    click(((RecyclerView) detail.findViewById(R.id.rv_public_list)).getChildAt(0));
    FragmentActivity video = Screens.next(detail);
    // playing() reads the url handed to the viewer's player, so this checks what was loaded, not
    // what is on screen.
    assertEquals("https://example.invalid/hosts/200005/v1.mp4", playing(video));
  }

  @Test
  public void aLockedVideoUnlockedByCoinsTakesTheCoinsAndPlaysWithoutTheLock() {
    // Uses the seeded account that starts on this device id, so the user has enough gems. The next
    // test's new user, from Screens.home(), has too few.
    FragmentActivity video = openLockedVideo(homeOnDevice("seed-udid-alice"), "200006");
    // The balance is read from the server's account before the buy, so the drop can be checked
    // exactly.
    long gems = BackendRule.start().account(UserSession.getInstance().getLoginUser().getUserId()).gems;

    click(video.findViewById(R.id.ll_buy));

    await(() -> "Successfully unlocked".equals(latestToast()));
    // Once unlocked, the player is given the private video's url.
    assertEquals("https://example.invalid/hosts/200006/v2.mp4", playing(video));
    // The buy bar is hidden after the unlock, which may happen after the toast, hence the wait.
    await(() -> !video.findViewById(R.id.ll_buy).isShown());
    // The unlock costs 30 gems, taken on the server.
    assertEquals(gems - 30,
        BackendRule.start().account(UserSession.getInstance().getLoginUser().getUserId()).gems);
  }

  @Test
  public void aLockedVideoWithTooFewGemsOpensTheCoinStoreAndVipOpensTheVipScreen() {
    FragmentActivity video = openLockedVideo(Screens.home(), "200007");
    // The player page is captured before the tap, because the coin store is added to that page's
    // child fragment manager.
    Fragment player = page(video, video.findViewById(R.id.view_pager));

    click(video.findViewById(R.id.ll_buy));
    assertNotNull(player.getChildFragmentManager().findFragmentByTag("CoinStoreFragment"));
    click(video.findViewById(R.id.ll_subscribe_vip));
    assertEquals(NabuVipSubActivity.class.getName(),
        shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    // A null url means no media player was created, so the video stayed locked.
    assertEquals(null, playing(video));
  }

  /** Home, then the detail as its callers open it, loaded. */
  private static FragmentActivity openDetail(FragmentActivity home, String uid) {
    // Waits for the ID text, so callers get a detail whose host is bound.
    FragmentActivity detail = openUnloaded(home, uid);
    await(() -> texts(root(detail)).contains("ID: " + uid));
    return detail;
  }

  /**
   * Starts from a new home through Screens.home().
   */
  private static FragmentActivity openDetail(String uid) {
    return openDetail(Screens.home(), uid);
  }

  private static FragmentActivity openUnloaded(String uid) {
    return openUnloaded(Screens.home(), uid);
  }

  private static FragmentActivity openUnloaded(FragmentActivity home, String uid) {
    // The host activity is given type 6 and the bundle from AnchorDetailFragment.createArguments.
    // Screens.next then returns the activity this started.
    NabuHostActivity.start(home, 6, AnchorDetailFragment.createArguments(uid));
    return Screens.next(home);
  }

  /** The app started from the launcher on the device of that id (a seeded account's). */
  private static FragmentActivity homeOnDevice(String udid) {
    // The backend starts before logout and before the launch, so the splash's login reaches it.
    BackendRule.start();
    UserSession.getInstance().logout();
    // Writing DeviceIdStore's cached field makes the app read this udid as the device id, so the
    // device login signs in the account seeded for it.
    ReflectionHelpers.setStaticField(DeviceIdStore.class, "cachedDeviceId", udid);
    // Lets pending work from the logout finish before the splash starts.
    Screens.settle();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    // The splash is launched with a launcher intent, and the activity it starts next is returned
    // as home.
    return Screens.next(Screens.launch(NabuSplashActivity.class, launcher));
  }

  /**
   * Opens the detail, then the first row of the private list. The buy bar must be shown, so every
   * caller starts from a locked video.
   */
  static FragmentActivity openLockedVideo(FragmentActivity home, String uid) {
    FragmentActivity detail = openDetail(home, uid);
    await(() -> list(root(detail), R.id.rv_private_list) == 1);
    click(((RecyclerView) detail.findViewById(R.id.rv_private_list)).getChildAt(0));
    FragmentActivity video = Screens.next(detail);
    assertTrue(video.findViewById(R.id.ll_buy).isShown());
    return video;
  }

  private static ReportDialog openReport(FragmentActivity detail) {
    sheetItem(detail, "Report");
    // "Report" in the sheet adds the ReportDialog as a child of the detail's fragment under its
    // class-name tag.
    return (ReportDialog) fragment(detail).getChildFragmentManager().findFragmentByTag("ReportDialog");
  }

  /** Taps "more" and then the sheet's row with that text. */
  private static void sheetItem(FragmentActivity detail, String text) {
    click(detail.findViewById(R.id.view_more));
    // The more button shows a BottomSelectDialog in the detail fragment's child manager. clickText
    // then taps its row with that text.
    Screens.clickText(fragment(detail).getChildFragmentManager().findFragmentByTag("BottomSelectDialog")
        .getView(), text);
  }

  /** The view of the discover tab's host list. */
  private static View grid(Fragment discover) {
    // Null until the discover tab has added its list fragment into fr_container. The await in the
    // first test relies on that.
    Fragment list = discover.getChildFragmentManager().findFragmentById(R.id.fr_container);
    return list == null ? null : list.getView();
  }

  private static Fragment fragment(FragmentActivity activity) {
    // The host activity's first fragment in its manager is the screen it hosts; the detail's
    // dialogs and sheets live under it.
    return activity.getSupportFragmentManager().getFragments().get(0);
  }

  private static Fragment page(FragmentActivity viewer, ViewPager pager) {
    // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so only pages
    // that were already instantiated are found.
    return fragment(viewer).getChildFragmentManager()
        .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
  }

  /** The url the viewer's player was given, or null when it has none. */
  private static String playing(FragmentActivity viewer) {
    ExoVideoView view = page(viewer, viewer.findViewById(R.id.view_pager)).getView()
        .findViewById(R.id.video_view);
    // The url is read reflectively from the player's "videoUrl" field. A player that was never
    // created reads as null, as it is for a locked video.
    return view.getMediaPlayer() == null ? null : ReflectionHelpers.getField(view.getMediaPlayer(), "videoUrl");
  }

  private static int list(View root, int id) {
    RecyclerView list = root.findViewById(id);
    // Counts laid-out child views rather than adapter items, and 0 while no adapter is set, so
    // awaits can poll a list that is still loading.
    return list.getAdapter() == null ? 0 : list.getChildCount();
  }

  private static View root(FragmentActivity activity) {
    // The decor view is the whole window, so texts() sees the header and lists together.
    return activity.getWindow().getDecorView();
  }
}
