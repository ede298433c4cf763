/*
 * Drives the face match tab of home against the backend and checks the effects on the user's
 * account there. faceTab opens home, may grant the camera, and selects the tab. A test then taps
 * the start control and waits for host cards to stack in the fl layout. The search advances on
 * drawn frames, so drawUntil renders the window into a bitmap on each poll, while playFor and
 * idleFor move the main looper's clock for the player and the tips. account reads the logged-in
 * user's record on the backend, where watched on-cam hosts, likes and the free view balance are
 * checked.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.fragment.app.Fragment;
import app.ui.dialog.RateDialog;
import app.ui.facevip.FaceFragment;
import com.google.android.cameraview.CameraView;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.model.match.MatchAnchorItem;
import com.selnevex.chat.module.billing.vip.NabuVipSubActivity;
import com.selnevex.chat.module.faceu.view.FaceLayout;
import com.selnevex.chat.module.live.NabuLiveActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stub.server.Account;
import stub.server.Host;

/** The face match tab as a new user meets it: the camera, hosts on cam with their videos, skip, like, free views. */
@RunWith(RobolectricTestRunner.class)
public class FaceMatchTest {
  /**
   * Set by faceTab, which every test calls before using home.
   */
  private NabuHomeActivity home;

  @After
  public void closeScreens() {
    Screens.closeAll();
  }

  @Test
  public void aMatchShowsHostsOnCamWithTheirVideosBesideTheCameraSkipMovesOnAndALikeStartsTheMatchCall() {
    View page = faceTab(true);
    assertTrue(page.findViewById(R.id.camera_mask).isShown());
    // Tapping start before any card arrives shows a flipper of tips in the header content.
    click(page.findViewById(R.id.text_coins));
    ViewFlipper tips = flipper(page.findViewById(R.id.layout_content));
    assertTrue(tips.isShown());
    int tip = tips.getDisplayedChild();
    // 4.1 s of looper time must move the flipper on to another tip.
    idleFor(4100);
    assertNotEquals(tip, tips.getDisplayedChild());

    awaitCards(page);
    // Once the cards are up, the header's tip content is hidden.
    assertFalse(page.findViewById(R.id.face_header).findViewById(R.id.layout_content).isShown());
    assertEquals("Emma", topName(page));
    // Plays until the backend records Emma's video as watched; the balance reads 2 after this
    // first watch.
    playFor(() -> account().oncamWatched.contains("200001"));
    // The URL the player holds is the backend's base URL followed by the host's first video path.
    assertEquals(BackendRule.start().baseUrl() + "videos/200001-v1", playing(page));
    assertEquals(2, account().freeOncamBalance);
    // The camera mask hides once playback is under way, and the camera view placed in the video
    // container must then be open.
    playFor(() -> !page.findViewById(R.id.camera_mask).isShown());
    CameraView camera = (CameraView) ((ViewGroup) page.findViewById(R.id.video_layout_container)).getChildAt(0);
    assertTrue(camera.isCameraOpened());

    click(top(page).findViewById(R.id.view_skip));
    // Skip takes Emma off the top and brings Sofía up; the heart then likes Sofía, whose id the
    // intent and the account show as 200003.
    assertEquals("Sofía", topName(page));
    click(top(page).findViewById(R.id.iv_heart));

    Intent call = awaitStarted(NabuLiveActivity.class);
    assertTrue(call.getBooleanExtra("from_faceu", false));
    // In a new task Android would answer the match's request at once, with a cancelled result.
    assertEquals(0, call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    assertTrue(call.getBooleanExtra("anchor_online", false));
    assertEquals("200003", ((MatchAnchorItem) call.getSerializableExtra("match_user_info")).getAnchorInfo().getUserId());
    assertEquals(List.of("200003"), account().liked);
  }

  @Test
  public void withTheCameraRefusedStartOnlyAsksForItAndNoMatchStarts() {
    View page = faceTab(false);
    click(page.findViewById(R.id.text_coins));

    assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    // With the camera refused, 2 s later there are still no cards and no camera view, and the
    // start control stays visible.
    idleFor(2000);
    assertTrue(page.findViewById(R.id.text_coins).isShown());
    assertEquals(0, ((ViewGroup) page.findViewById(R.id.fl)).getChildCount());
    assertTrue(page.findViewById(R.id.camera_mask).isShown());
    assertEquals(0, ((ViewGroup) page.findViewById(R.id.video_layout_container)).getChildCount());
  }

  @Test
  public void withNoHostOnCamTheMatchEndsOnTheNoOneOnCamNote() {
    // Collects the online hosts, those with state 1, among the 24 ids, so the test can take
    // exactly those off cam and restore them afterwards.
    List<Host> online = new ArrayList<>();
    for (int i = 1; i <= 24; i++) {
      Host host = BackendRule.start().host(String.valueOf(200000 + i));
      if (host.state == 1) online.add(host);
    }
    try {
      // The finally block puts them back to state 1 so the change does not outlast this test.
      online.forEach(host -> host.state = 0);
      View page = faceTab(true);
      click(page.findViewById(R.id.text_coins));
      // Draws frames while the empty view is up; once it hides, the no-one-on-cam note must show
      // and no card may be stacked.
      drawUntil(page, () -> !page.findViewById(R.id.empty).isShown());

      assertTrue(page.findViewById(R.id.tv_no_user).isShown());
      assertEquals(0, ((ViewGroup) page.findViewById(R.id.fl)).getChildCount());
    } finally {
      online.forEach(host -> host.state = 1);
    }
  }

  @Test
  public void aMatchThatFailedOfflineFindsTheHostsWhenStartedAgain() {
    View page = faceTab(true);
    // The first start fails while the backend is down. settle and 3 s of looper time let that
    // failure finish before the backend comes back, so the second start shows a retry works.
    BackendRule.whileDown(() -> {
      click(page.findViewById(R.id.text_coins));
      Screens.settle();
      idleFor(3000);
    });
    click(page.findViewById(R.id.text_coins));
    awaitCards(page);
    assertEquals("Emma", topName(page));
  }

  @Test
  public void onceTheFreeViewsAreSpentTheNextVideoStaysLockedAndVipIsOffered() {
    View page = faceTab(true);
    click(page.findViewById(R.id.text_coins));
    awaitCards(page);
    // Each pass plays the top host's video until the server records it, checks the balance falls
    // 2, 1, 0, and skips to the next card.
    for (int free = 2; free >= 0; free--) {
      String host = topUid(page);
      playFor(() -> account().oncamWatched.contains(host));
      assertEquals(free, account().freeOncamBalance);
      Screens.settle(); // the server's reply, the views left, reaches the page
      click(top(page).findViewById(R.id.view_skip));
    }

    // With no free views left, the fourth card shows its unlock control and the player has nothing
    // loaded.
    View locked = top(page);
    assertTrue(locked.findViewById(R.id.view_unlock).isShown());
    assertNull(playing(page));
    idleFor(300);
    // Even after 300 ms more, only the three free watches have reached the server.
    assertEquals(3, account().oncamWatched.size());
    // The VIP offer is the latest dialog shown; its recharge button must close it and start the
    // VIP screen.
    android.app.Dialog offer = ShadowDialog.getLatestDialog();
    assertTrue(offer.isShowing());
    click(offer.findViewById(R.id.view_recharge));
    assertFalse(offer.isShowing());
    assertEquals(NabuVipSubActivity.class.getName(), awaitStarted(NabuVipSubActivity.class).getComponent().getClassName());

    // The locked card's own unlock control must lead to the VIP screen too.
    click(locked.findViewById(R.id.view_unlock));
    awaitStarted(NabuVipSubActivity.class);
  }

  @Test
  public void theFifteenthHostShownOffersTheRatingOnce() {
    View page = faceTab(true);
    click(page.findViewById(R.id.text_coins));
    awaitCards(page);
    // Skips 14 cards, checking before each that no rating dialog is up, so the dialog first
    // appears with the fifteenth host on top.
    for (int shown = 1; shown < 15; shown++) {
      Screens.settle(); // the next hosts are in before the stack runs empty (a refilled empty stack counts too)
      assertNull(rateDialog());
      await(() -> ((ViewGroup) page.findViewById(R.id.fl)).getChildCount() > 0);
      click(top(page).findViewById(R.id.view_skip));
    }
    assertTrue(rateDialog().isVisible());
    // After it is closed, one more skip must not bring it back, which shows it is offered only
    // once.
    click(rateDialog().getView().findViewById(R.id.iv_close));
    await(() -> ((ViewGroup) page.findViewById(R.id.fl)).getChildCount() > 0);
    click(top(page).findViewById(R.id.view_skip));
    assertNull(rateDialog());
  }

  /** Home as a new user, then the face match tab (the camera granted or not, as the user answers). */
  private View faceTab(boolean cameraGranted) {
    home = Screens.home();
    // The grant happens before the tab is selected, so the page finds the camera already held.
    if (cameraGranted) shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    Screens.clickText(home.findViewById(R.id.home_bar), "Face match");
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof FaceFragment) return f.getView();
    }
    throw new AssertionError("no face match page");
  }

  /** The search runs its circles on the screen's frames: draws them until the first host's card is up. */
  private void awaitCards(View page) {
    drawUntil(page, () -> ((ViewGroup) page.findViewById(R.id.fl)).getChildCount() > 0);
    // Lets 400 ms more of looper time pass after the first card appears, before callers read the
    // top card.
    idleFor(400);
  }

  private void drawUntil(View page, BooleanSupplier condition) {
    View window = home.getWindow().getDecorView();
    // The one bitmap, sized to the window, is reused for every frame drawn while waiting.
    Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    await(() -> {
      // Drawing the whole window runs the views' drawing code, which is what moves the search
      // forward between checks.
      window.draw(new Canvas(frame));
      return condition.getAsBoolean();
    });
  }

  /** Lets time run (the player's clock) in small steps until the condition holds. */
  private static void playFor(BooleanSupplier condition) {
    await(() -> {
      // Small 20 ms steps keep the clock close to the moment the condition first holds.
      idleFor(20);
      return condition.getAsBoolean();
    });
  }

  private static void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static View top(View page) {
    return ((FaceLayout) page.findViewById(R.id.fl)).getTopView();
  }

  private static String topName(View page) {
    return ((TextView) top(page).findViewById(R.id.tv_name)).getText().toString();
  }

  private static String topUid(View page) {
    // The card shows only a name, so the id is found by matching that name against the backend's
    // 24 hosts; a name with no match fails the test.
    for (Host host : hosts()) if (host.userName.equals(topName(page))) return host.userId;
    throw new AssertionError("no host " + topName(page));
  }

  private static List<Host> hosts() {
    List<Host> all = new ArrayList<>();
    for (int i = 1; i <= 24; i++) all.add(BackendRule.start().host(String.valueOf(200000 + i)));
    return all;
  }

  /** The video the match's player is loaded with, or null when none is. */
  private static String playing(View page) {
    com.selnevex.chat.widget.player.ExoVideoView player = page.findViewById(R.id.match_video);
    // Reads the private videoUrl field of the player's media player by reflection; with no media
    // player it returns null.
    return player.getMediaPlayer() == null ? null
        : org.robolectric.util.ReflectionHelpers.getField(player.getMediaPlayer(), "videoUrl");
  }

  private static ViewFlipper flipper(View view) {
    // Searches the view tree depth first and returns the first ViewFlipper found, or null when
    // there is none.
    if (view instanceof ViewFlipper) return (ViewFlipper) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        ViewFlipper found = flipper(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  private RateDialog rateDialog() {
    return (RateDialog) home.getSupportFragmentManager().findFragmentByTag("RatingDialog");
  }

  private Intent awaitStarted(Class<?> activity) {
    // The one-element array lets the lambda keep the match; intents for other activities are taken
    // off the queue and dropped while waiting.
    Intent[] started = new Intent[1];
    await(() -> {
      Intent next = shadowOf(home).getNextStartedActivity();
      if (next != null && next.getComponent().getClassName().equals(activity.getName())) started[0] = next;
      return started[0] != null;
    });
    return started[0];
  }

  private static Account account() {
    // Looks the record up by the logged-in user's id, so it is the account that the app's requests
    // change.
    return BackendRule.start().account(UserSession.getInstance().getLoginUser().getUserId());
  }
}
