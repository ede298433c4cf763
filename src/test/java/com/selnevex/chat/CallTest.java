/*
 * Drives video calls end to end under Robolectric: the user's app on one side and, on the other, a
 * HostPhone logged in to the same call signalling as the host. A test puts coins on the seeded
 * user's server account, launches the app from its splash screen, starts or receives a call, lets
 * the host answer, decline, ring out or write, and checks the server's call record, the balance,
 * the IM history and the summary screen. Frames are paused, so the app moves only as waitFor, tap
 * and passes advance the main looper, while network calls run on other threads. Server state, the
 * call manager and IM persist between tests, so the teardown resets them.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.latestToast;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.databinding2.ConversationTabsBindingBase;
import app.pricing.FakeVideoCallManager;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuSplashActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.deeplink.DeepLinkActivity;
import com.selnevex.chat.app.sdks.LiveManager;
import com.selnevex.chat.data.local.ConfigPreferences;
import com.selnevex.chat.data.model.anchor.AnchorInfo;
import com.selnevex.chat.data.model.match.MatchAnchorItem;
import com.selnevex.chat.data.model.other.FakeVideoCall;
import com.selnevex.chat.module.live.NabuLiveActivity;
import com.selnevex.chat.module.live.ui.BaseLiveFragment;
import com.selnevex.chat.module.live.ui.EndCallConfirmFragment;
import com.selnevex.chat.util.DeviceIdStore;
import com.selnevex.chat.util.network.ApiClient;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import stub.server.Account;
import stub.server.CallEndpoints;

/**
 * Video calls from the screens that start them, against the stand-in backend and the video SDK
 * stand-ins: the test plays the host's side (answers, declines, lets it ring, calls the user,
 * writes in the call).
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
  /**
   * The host of the current test, if any; teardown closes it so its signalling login and video
   * channel do not outlive the test.
   */
  private HostPhone host;

  /** Frames run only as the test lets time pass: the call screens' endless animations don't move the clock. */
  @Before
  public void pauseFrames() {
    ShadowChoreographer.setPaused(true);
    ConfigPreferences.ConfigPreferencesFactory.setInstance(null);   // this process counts its own auto calls
  }

  @After
  public void leave() {
    // One robot-call test makes this account VIP on the persistent backend; resetting it keeps
    // that from reaching later tests.
    BackendRule.start().account("100001").vip = false;
    if (host != null) host.close();
    // The call manager is a singleton holding the call state and signalling login, so it is
    // released before the next test logs in again.
    LiveManager.getInstance().release();
    Screens.closeAll();
    Screens.newInstall();
  }

  @Test
  public void aPaidCallFromADiscoverCardIsBilledAMinuteAtATimeAndEndsOnTheSummary() {
    // With 150 coins and a 60-coin-per-minute host, answering bills the first minute (150 to 90)
    // and each later minute another 60.
    FragmentActivity home = homeWithCoins(150);
    host = new HostPhone("200001");
    FragmentActivity call = callFromCard(home, 1);
    waitFor(() -> host.ringing != null);
    // The host's invitation carries the server's channel id, which is how the test finds the
    // server's record of this call.
    CallEndpoints.VideoCall onServer = BackendRule.start().calls.call(host.ringing.getChannelId());
    assertEquals(CallEndpoints.RINGING, onServer.status);
    assertTrue(texts(call.getWindow().getDecorView()).contains("Emma"));

    host.accept();
    waitFor(() -> onServer.status == CallEndpoints.ON && me().gems == 90);
    waitFor(() -> room(call).getRoot().isShown() && "Emma".contentEquals(room(call).topLabelView.getText()));
    // One more minute of device time bills the second minute: 90 to 30.
    passes(Duration.ofSeconds(60));
    waitFor(() -> me().gems == 30);

    hangUp(call);
    FragmentActivity summary = summaryOf(call);
    waitFor(() -> texts(summary.getWindow().getDecorView()).contains("120"));
    // The summary shows the host, 120 coins spent over the two minutes, and a remaining balance of
    // 30.
    assertTrue(texts(summary.getWindow().getDecorView()).containsAll(List.of("Emma", "120", "0", "30")));
    assertEquals(CallEndpoints.ENDED, onServer.status);
    assertEquals(2, onServer.minutesBilled);
    // The newest IM message with the host is the app's record of an accepted call.
    waitFor(() -> chatWith("200001").get(0).contains("CallWithOtherAccept"));
  }

  @Test
  public void aFaceMatchWithAHostAwayCallsFromTheMatchScreenAndEndsOnTheSummary() {
    FragmentActivity home = homeWithCoins(150);
    host = new HostPhone("200001");
    // A match item for a host who is away, built as face match builds one when the like hits an
    // offline host.
    MatchAnchorItem match = new MatchAnchorItem();
    AnchorInfo emma = new AnchorInfo();
    emma.setUserId("200001");
    emma.setUserName("Emma");
    emma.setAvatar("https://example.invalid/hosts/200001/avatar.jpg");
    emma.setVideoChatPrice(60);
    match.setAnchorInfo(emma);
    // as face match's like does, for a host not online
    NabuLiveActivity.Launcher.startFromMatch(home.getSupportFragmentManager().findFragmentByTag("f0"), match, null);
    FragmentActivity face = Screens.next(home);
    // The match screen keeps its views in a private binding, reached by reflection.
    ConversationTabsBindingBase binding = ReflectionHelpers.getField(
        face.getSupportFragmentManager().findFragmentById(R.id.fragment_connect), "binding");
    waitFor(() -> binding.faceConnect.startCallViewSecondary.isShown());

    tap(binding.faceConnect.startCallViewSecondary);
    waitFor(() -> host.ringing != null);
    host.accept();
    CallEndpoints.VideoCall onServer = BackendRule.start().calls.call(host.ringing.getChannelId());
    waitFor(() -> binding.conversation.getRoot().isShown() && onServer.status == CallEndpoints.ON);
    assertEquals("Emma", binding.conversation.topLabelView.getText().toString());
    // Answering bills the first minute, 150 to 90; the gift below takes 10 more, so the summary
    // shows 80.
    waitFor(() -> me().gems == 90);
    giftAndLine(binding.conversation, "200001", "hi Emma");
    assertEquals(10, onServer.giftCoins);

    tap(binding.conversation.ivLiveVideo);
    tap(dialogRoot().findViewById(R.id.tv_confirm));
    FragmentActivity summary = summaryOf(face);
    waitFor(() -> texts(summary.getWindow().getDecorView()).contains("80"));
    assertEquals(CallEndpoints.ENDED, onServer.status);
  }

  @Test
  public void tooFewCoinsOpenTheRechargeDialogInsteadOfCallingAndClosingItCancels() {
    FragmentActivity home = homeWithCoins(20);
    host = new HostPhone("200001");
    FragmentActivity call = callFromCard(home, 1);
    Fragment waiting = liveFragment(call);
    // With 20 coins, below one minute at 60, the app shows the recharge dialog instead of ringing
    // the host.
    waitFor(() -> waiting.getChildFragmentManager().findFragmentByTag("tag_video_chat") != null);
    // A second passes to show that no invitation goes out while the recharge dialog is open.
    passes(Duration.ofSeconds(1));
    assertNull(host.ringing);

    tap(waiting.getChildFragmentManager().findFragmentByTag("tag_video_chat").getView().findViewById(R.id.iv_close));
    assertEquals("Call canceled", latestToast());
    assertTrue(call.isFinishing());
  }

  @Test
  public void aHostWhoDeclinesEndsTheRingingWithTheReasonAndTheChatIsTold() {
    FragmentActivity call = ringing(150);
    CallEndpoints.VideoCall onServer = BackendRule.start().calls.call(host.ringing.getChannelId());

    host.refuse();
    waitFor(() -> call.isFinishing());
    assertEquals("The host declined the call", latestToast());
    // A declined call is cancelled on the server and bills nothing, so the balance stays at 150.
    waitFor(() -> onServer.status == CallEndpoints.CANCELLED);
    assertTrue(chatWith("200001").get(0).contains("CallWithRejected"));
    assertEquals(150, me().gems);
  }

  @Test
  public void cancellingWhileItRingsCancelsTheCallForTheHostAndTheServer() {
    FragmentActivity call = ringing(150);
    CallEndpoints.VideoCall onServer = BackendRule.start().calls.call(host.ringing.getChannelId());

    // The left control on the ringing screen cancels; the host is told and the server marks the
    // call cancelled.
    tap(((BaseLiveFragment) liveFragment(call)).getDataBinding().playerControls.iconLeft);
    assertTrue(call.isFinishing());
    waitFor(() -> onServer.status == CallEndpoints.CANCELLED && host.cancelled);
  }

  @Test
  public void aCallNobodyAnswersEndsAfterAMinuteOnTheSummaryAndCostsNothing() {
    FragmentActivity call = ringing(150);
    CallEndpoints.VideoCall onServer = BackendRule.start().calls.call(host.ringing.getChannelId());

    // The ringing gives up after 60 seconds and opens the summary screen, whose fragment is the
    // end-of-call one.
    passes(Duration.ofSeconds(60));
    assertTrue(call.isFinishing());
    FragmentActivity summary = summaryOf(call);
    assertTrue(liveFragment(summary) instanceof EndCallConfirmFragment);
    waitFor(() -> onServer.status == CallEndpoints.ENDED && texts(summary.getWindow().getDecorView()).contains("150"));
    // No minute was billed since the host never answered; the summary shows the full 150.
    assertEquals(0, onServer.callCoins);
  }

  @Test
  public void whenTheCoinsRunOutMidCallTheCallEndsOnTheSummary() {
    FragmentActivity call = ringing(100);
    CallEndpoints.VideoCall onServer = BackendRule.start().calls.call(host.ringing.getChannelId());
    host.accept();
    // 100 coins buy one minute, 100 to 40; the room shows its countdown view because 40 cannot pay
    // the next minute.
    waitFor(() -> onServer.status == CallEndpoints.ON && me().gems == 40);
    waitFor(() -> room(call).ccdView.isShown());

    passes(Duration.ofSeconds(60));
    // When the next minute cannot be paid, the server ends the call and marks it as ended by
    // balance.
    waitFor(() -> onServer.endedByBalance && call.isFinishing());
    FragmentActivity summary = summaryOf(call);
    waitFor(() -> texts(summary.getWindow().getDecorView()).contains("40"));
    // The summary shows the 40 left and the 60 spent.
    assertTrue(texts(summary.getWindow().getDecorView()).contains("60"));
    assertEquals(40, me().gems);
  }

  @Test
  public void aGiftFromThePanelOrAskedByTheHostTakesItsPriceAndCountsOnTheSummary() {
    // 500 coins, less 60 for the first minute, leave 440 in the room.
    FragmentActivity call = inCall(500);
    CallEndpoints.VideoCall onServer = BackendRule.start().calls.call(host.ringing.getChannelId());
    tap(room(call).ivLiveMore);
    waitFor(() -> room(call).gifts.isShown() && giftsShown(call) == 4);

    tap(giftCell(call, 0));
    // The panel's first gift costs 10: 440 to 430, and the host's gift total reaches 10.
    waitFor(() -> me().gems == 430 && onServer.giftCoins == 10);
    waitFor(() -> chatWith("200001").get(0).contains("gift") && chatWith("200001").get(0).contains("g101"));

    // The host asks for gift g102 through a custom IM message; the room shows the request, and
    // tapping it sends the gift.
    host.sends("request_gift", "{\"userId\":\"200001\",\"title\":\"Heart\",\"giftId\":\"g102\"}");
    waitFor(() -> room(call).rlContainer.isShown());
    tap(room(call).liveDesc);
    // The requested gift costs 20: 430 to 410, and the call's gift total reaches 30.
    waitFor(() -> me().gems == 410 && onServer.giftCoins == 30);
    assertTrue(!room(call).rlContainer.isShown());

    hangUp(call);
    FragmentActivity summary = summaryOf(call);
    waitFor(() -> texts(summary.getWindow().getDecorView()).containsAll(List.of("30", "410")));
  }

  @Test
  public void linesTypedInTheCallGoToTheHostAndTheHostsLinesShowOnceThoughALinkOpenedHomeAgain() {
    FragmentActivity home = homeWithCoins(500);
    // Opens home a second time, as a call link does, so two home screens listen for IM; the host's
    // line must still show only once.
    Screens.launch(NabuHomeActivity.class, new Intent(home, NabuHomeActivity.class));   // as a call link does
    host = new HostPhone("200001");
    FragmentActivity call = callFromCard(home, 1);
    waitFor(() -> host.ringing != null);
    host.accept();
    // Call state 5 is the state the room waits for before it takes input.
    waitFor(() -> LiveManager.getInstance().getCallState().getValue() == 5 && room(call).getRoot().isShown());
    // Sending a line needs the IM login, which happens apart from the call's signalling login.
    waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null);
    tap(room(call).ivCountryFlag);
    EditText input = room(call).inputView.findViewById(R.id.et_input);
    input.setText("hi Emma");
    tap(room(call).inputView.findViewById(R.id.ib_send));
    waitFor(() -> chatWith("200001").get(0).equals("hi Emma"));

    host.says("hello there");
    waitFor(() -> texts(room(call).rvMesage).size() >= 2);
    passes(Duration.ofSeconds(1));
    // One more second passes before this check so that a duplicate from the second home would have
    // time to appear.
    assertEquals(List.of("hi Emma", "hello there"), texts(room(call).rvMesage));
  }

  @Test
  public void theHostsCallOpensTheAnswerScreenAndAnsweringStartsTheCall() {
    homeWithCoins(150);
    host = new HostPhone("200001");
    // The server opens a call from the host to the user and returns its channel; the host then
    // invites the user on it.
    String channel = BackendRule.start().calls.hostCalls("200001", me().userId);
    host.call(me().userId, channel);
    // The invitation makes the app open a receive_call link, which the test routes through the
    // link screen to the answer screen.
    FragmentActivity answer = callScreenFromLink("receive_call");
    waitFor(() -> texts(answer.getWindow().getDecorView()).contains("Emma"));

    tap(((BaseLiveFragment) liveFragment(answer)).getDataBinding().playerControls.actionLayout);
    CallEndpoints.VideoCall onServer = BackendRule.start().calls.call(channel);
    // Answering bills the first minute and tells the host through the invitation's acceptance.
    waitFor(() -> onServer.status == CallEndpoints.ON && me().gems == 90 && host.answered);
    hangUp(answer);
    waitFor(() -> onServer.status == CallEndpoints.ENDED);
  }

  @Test
  public void aRobotCallRingsFromAFakeCallIsAnsweredAndHungUpOnTheServer() {
    homeWithCoins(150);
    // A fake call from host 200003 rings through a receive_mock link; it opens the mock player,
    // not a real call.
    FragmentActivity robot = robotCall("200003");
    waitFor(() -> texts(robot.getWindow().getDecorView()).contains("Sofía"));

    tap(mock(robot).playerControls.actionLayout);
    // Answering records an accepted robot call on the server for that host.
    waitFor(() -> lastRobotCall() != null && lastRobotCall().accepted && lastRobotCall().robotId == 200003);
    // Three seconds pass before the room's top bar shows over the mock video.
    passes(Duration.ofSeconds(3));
    assertTrue(mock(robot).playerTop.getRoot().isShown());
    assertEquals("Sofía", mock(robot).playerTop.topLabelView.getText().toString());

    tap(mock(robot).playerTop.ivLiveVideo);
    tap(dialogRoot().findViewById(R.id.tv_confirm));
    assertTrue(robot.isFinishing());
    waitFor(() -> lastRobotCall().hungUp);
    // Hanging up a robot call the user answered shows in IM as a cancelled call.
    assertTrue(chatWith("200003").get(0).contains("CallWithCancel"));
  }

  @Test
  public void declingARobotCallHangsItUpAsRejected() {
    homeWithCoins(150);
    FragmentActivity robot = robotCall("200003");
    // The left control declines, which the server records as hung up and never accepted.
    tap(mock(robot).playerControls.iconLeft);
    assertTrue(robot.isFinishing());
    waitFor(() -> lastRobotCall() != null && lastRobotCall().hungUp && !lastRobotCall().accepted);
    assertTrue(chatWith("200003").get(0).contains("CallWithRejected"));
  }

  @Test
  public void aRobotCallsRoomSendsGiftsAndLinesAndItsReportButtonReports() {
    BackendRule.start().account("100001").vip = true;   // a robot call takes lines from VIP users
    homeWithCoins(150);
    FragmentActivity robot = robotCall("200003");
    tap(mock(robot).playerControls.actionLayout);
    waitFor(() -> lastRobotCall() != null && lastRobotCall().accepted);
    passes(Duration.ofSeconds(3));
    app.databinding2.LiveRoomBinding room = mock(robot).playerTop;
    waitFor(() -> room.getRoot().isShown());
    giftAndLine(room, "200003", "hi Sofía");

    assertTrue(!room.ivGiftCrown.isShown());
    // Each shown button has its word; the call-again button's says it reports.
    assertEquals(List.of("Write to the host", "Gifts", "Report", "Recharge", "Hang up"),
        texts((View) room.ivLiveCall.getParent()));
    tap(room.ivLiveCall);
    assertNotNull(robot.getSupportFragmentManager().findFragmentByTag("ReportDialog"));
  }

  @Test
  public void aDeclinedOfferAndARefusedCallLeaveTheAppFreeForTheNextCall() {
    FragmentActivity home = homeWithCoins(150);
    host = new HostPhone("200001");
    // A minute at home with coins makes the app offer an automatic call, which opens a call screen
    // with live type 2.
    passes(Duration.ofSeconds(60));
    FragmentActivity offer = Screens.next(home);
    assertEquals(2, offer.getIntent().getIntExtra("live_type", -1));
    tap(((BaseLiveFragment) liveFragment(offer)).getDataBinding().playerControls.iconLeft);
    assertTrue(offer.isFinishing());
    // After the decline the call state is back to 0, so a new call can start.
    assertEquals(0, (int) LiveManager.getInstance().getCallState().getValue());

    String first = BackendRule.start().calls.hostCalls("200001", me().userId);
    host.call(me().userId, first);
    FragmentActivity refused = callScreenFromLink("receive_call");
    tap(((BaseLiveFragment) liveFragment(refused)).getDataBinding().playerControls.iconLeft);
    // Refusing the host's call marks it refused on the server and leaves the call state at 0.
    waitFor(() -> BackendRule.start().calls.call(first).status == CallEndpoints.REFUSED);
    assertEquals(0, (int) LiveManager.getInstance().getCallState().getValue());

    host.close();
    // A new HostPhone gives the host a fresh signalling login for the next call.
    host = new HostPhone("200001");
    String next = BackendRule.start().calls.hostCalls("200001", me().userId);
    host.call(me().userId, next);
    FragmentActivity answer = callScreenFromLink("receive_call");
    tap(((BaseLiveFragment) liveFragment(answer)).getDataBinding().playerControls.actionLayout);
    waitFor(() -> BackendRule.start().calls.call(next).status == CallEndpoints.ON && host.answered);
  }

  @Test
  public void anAutoCallOfferWaitsUntilTheCallIsOver() {
    FragmentActivity home = homeWithCoins(500);
    host = new HostPhone("200001");
    FragmentActivity call = callFromCard(home, 1);
    waitFor(() -> host.ringing != null);
    host.accept();
    CallEndpoints.VideoCall onServer = BackendRule.start().calls.call(host.ringing.getChannelId());
    waitFor(() -> onServer.status == CallEndpoints.ON);

    // The count of automatic-call offers on the server before the minute passes.
    int offered = me().autoCalls.size();
    passes(Duration.ofSeconds(60));
    waitFor(() -> me().autoCalls.size() == offered + 1);
    // The OkHttp dispatcher of the app's Retrofit client shows when every request has finished.
    okhttp3.Dispatcher requests = ((okhttp3.OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
    waitFor(() -> requests.runningCallsCount() == 0);   // the offer's reply has reached the app
    passes(Duration.ofSeconds(1));
    // Nothing was started: the offer made during the call is not shown while the call is on, the
    // call state stays 5, and the call goes on.
    assertNull(shadowOf(home).getNextStartedActivity());
    assertEquals(5, (int) LiveManager.getInstance().getCallState().getValue());
    assertEquals(CallEndpoints.ON, onServer.status);

    hangUp(call);
    summaryOf(call);
    waitFor(() -> LiveManager.getInstance().getCallState().getValue() == 0);
    // Pausing and resuming home has it ask for an automatic call again now that no call runs.
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
    Intent[] offer = new Intent[1];
    for (int minute = 0; minute < 3 && offer[0] == null; minute++) {   // an ask that found no host is made again a minute on
      passes(Duration.ofSeconds(60));
      waitFor(() -> requests.runningCallsCount() == 0);
      passes(Duration.ofSeconds(1));
      offer[0] = shadowOf(home).getNextStartedActivity();
    }
    assertNotNull(offer[0]);
    assertEquals(2, offer[0].getIntExtra("live_type", -1));
  }

  @Test
  public void inAPaidCallATapOnTheSmallVideoSwapsItWithTheHostsAndNoCallAgainShows() {
    FragmentActivity call = inCall(500);
    // The host's video sits in the top container and the user's in the small frame before the
    // swap.
    View hostVideo = room(call).topContainer.getChildAt(0);
    View myVideo = room(call).flBroadcast.getChildAt(0);

    tap(room(call).flBroadcast);
    assertEquals(hostVideo, room(call).flBroadcast.getChildAt(0));
    assertEquals(myVideo, room(call).topContainer.getChildAt(0));
    // Tapping the small video swaps the two; in a paid call the call-again button is hidden and
    // the crown button opens the report dialog.
    assertTrue(!room(call).ivLiveCall.isShown());
    tap(room(call).ivGiftCrown);
    assertNotNull(call.getSupportFragmentManager().findFragmentByTag("ReportDialog"));
  }

  @Test
  public void aFakeCallReceivedOverImIsKeptForLaterNotDroppedAsOld() throws Exception {
    homeWithCoins(150);
    HostPhone.deliver("200005", null, "virtual_video",
        "{\"videoId\":\"v9\",\"videoUrl\":\"https://example.invalid/hosts/200005/v1.mp4\"}");
    // Lets the IM handling finish on its own threads before the manager is looked at.
    Thread.sleep(300);
    // Clearing the singleton makes getSharedInstance build a new manager, so the poll finds the
    // call only if it was kept outside the old instance.
    ReflectionHelpers.setStaticField(FakeVideoCallManager.class, "instance", null);

    FakeVideoCall kept = FakeVideoCallManager.getSharedInstance().pollNextCall();
    assertNotNull(kept);
    assertEquals("200005", kept.getUserId());
  }

  // --- steps ---

  /** Alice (a seeded account) with that many coins calls Emma from the discover tab; it rings. */
  private FragmentActivity ringing(long coins) {
    // Always calls the discover card at position 1 and waits for the host's phone to ring.
    FragmentActivity home = homeWithCoins(coins);
    host = new HostPhone("200001");
    FragmentActivity call = callFromCard(home, 1);
    waitFor(() -> host.ringing != null);
    return call;
  }

  /** The same, answered by Emma: the call room. */
  private FragmentActivity inCall(long coins) {
    FragmentActivity call = ringing(coins);
    host.accept();
    // Call state 5 together with a shown room means the call is answered and the room is ready.
    waitFor(() -> LiveManager.getInstance().getCallState().getValue() == 5 && room(call).getRoot().isShown());
    return call;
  }

  FragmentActivity robotCall(String hostId) {
    FakeVideoCall fake = new FakeVideoCall();
    fake.setUserId(hostId);
    fake.setVideoUrl("https://example.invalid/hosts/" + hostId + "/v1.mp4");
    // The fake call's video URL follows the host id; launching it sends the receive_mock link the
    // screen opens from.
    FakeVideoCallManager.getSharedInstance().launchFakeCall(fake);
    FragmentActivity robot = callScreenFromLink("receive_mock");
    waitFor(() -> mock(robot).playerControls.getRoot().isShown());
    return robot;
  }

  /** The call room's hang-up, then End in its dialog. */
  private static void hangUp(FragmentActivity call) {
    // The hang-up button opens a confirm dialog; its confirm ends the call and starts the summary.
    tap(room(call).ivLiveVideo);
    tap(dialogRoot().findViewById(R.id.tv_confirm));
  }

  /** Time passes on the device, a frame at a time. */
  private static void passes(Duration time) {
    shadowOf(Looper.getMainLooper()).idleFor(time);
    // One more frame after the jump lets screens draw what the time change produced.
    frame();
  }

  // --- looking ---

  static app.databinding2.LiveRoomBinding room(FragmentActivity call) {
    // The call room binding is the live fragment's top player area.
    return ((BaseLiveFragment) liveFragment(call)).getDataBinding().playerTop;
  }

  static app.databinding2.VideoPlayerBinding2 mock(FragmentActivity robot) {
    // The mock player's binding is private, read by reflection.
    return ReflectionHelpers.getField(liveFragment(robot), "binding");
  }

  /** The summary (live type 99) that a call starts as it ends; a call the app offers meanwhile is not it. */
  private static FragmentActivity summaryOf(FragmentActivity call) {
    Intent[] started = new Intent[1];
    // Skips screens started meanwhile, such as an offered call, until one with live type 99
    // appears.
    Screens.await(() -> (started[0] = shadowOf(call).getNextStartedActivity()) != null
        && started[0].getIntExtra("live_type", -1) == 99);
    // Robolectric does not start the summary itself, so the test launches it from the captured
    // intent.
    return Screens.launch(NabuLiveActivity.class, started[0]);
  }

  static Fragment liveFragment(FragmentActivity call) {
    return call.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  /**
   * In a call room: the first gift (10 coins) from the panel takes its price and goes to the host;
   * a line written to the host goes to them and shows in the room.
   */
  private static void giftAndLine(app.databinding2.LiveRoomBinding room, String hostId, String line) {
    // Coins before the gift, so the 10-coin check holds for any balance.
    long coins = me().gems;
    tap(room.ivLiveMore);
    waitFor(() -> room.gifts.isShown() && giftsShown(room) == 4);
    tap(giftGrid(room).getChildAt(0));
    // g101 is the id the app sends for the panel's first gift; it shows in the newest IM message
    // to the host.
    waitFor(() -> me().gems == coins - 10 && chatWith(hostId).get(0).contains("g101"));

    tap(room.ivCountryFlag);
    waitFor(() -> room.inputView.isShown());
    ((EditText) room.inputView.findViewById(R.id.et_input)).setText(line);
    tap(room.inputView.findViewById(R.id.ib_send));
    waitFor(() -> texts(room.rvMesage).contains(line));
    // The line is also the newest IM message to the host.
    assertEquals(line, chatWith(hostId).get(0));
  }

  private static int giftsShown(FragmentActivity call) {
    return giftsShown(room(call));
  }

  private static int giftsShown(app.databinding2.LiveRoomBinding room) {
    RecyclerView cells = giftGrid(room);
    // Zero until the grid exists, so waitFor can poll it safely.
    return cells == null ? 0 : cells.getChildCount();
  }

  private static View giftCell(FragmentActivity call, int index) {
    return giftGrid(room(call)).getChildAt(index);
  }

  /** The grid of the gift panel's first tab's first page. */
  private static RecyclerView giftGrid(app.databinding2.LiveRoomBinding room) {
    // Gifts sit in a ViewPager of tabs, each holding a ViewPager of pages; the first page of the
    // first tab is a RecyclerView grid.
    androidx.viewpager.widget.ViewPager tabs = room.gifts.getBinding().viewPager;
    if (tabs.getChildCount() == 0) return null;
    androidx.viewpager.widget.ViewPager pages = tabs.getChildAt(0).findViewById(R.id.pager);
    if (pages == null || pages.getChildCount() == 0) return null;
    View page = pages.getChildAt(0);
    return page instanceof RecyclerView ? (RecyclerView) page : null;
  }

  static View dialogRoot() {
    // The latest dialog Robolectric has seen, which after a tap is the one that tap opened.
    return ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }

  private static CallEndpoints.RobotCall lastRobotCall() {
    List<CallEndpoints.RobotCall> calls = BackendRule.start().calls.robotCalls(me().userId);
    // The newest robot call on the server for the user, or null before any.
    return calls.isEmpty() ? null : calls.get(calls.size() - 1);
  }

  /** The user's messages with that user over IM, newest first: a text, or a custom message's body. */
  private static List<String> chatWith(String userId) {
    List<String> bodies = new ArrayList<>();
    // Asks IM for up to 20 messages with that user; a text keeps its text, a custom message its
    // data read as UTF-8.
    V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 20, null,
        new V2TIMValueCallback<List<V2TIMMessage>>() {
          @Override
          public void onSuccess(List<V2TIMMessage> messages) {
            for (V2TIMMessage m : messages) {
              bodies.add(m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? m.getTextElem().getText()
                  : new String(m.getCustomElem().getData(), StandardCharsets.UTF_8));
            }
          }

          @Override
          public void onError(int code, String desc) {}
        });
    // The empty entry appended last makes get(0) yield an empty string when no message has
    // arrived, so a waitFor condition stays false instead of throwing.
    bodies.add("");
    return bodies;
  }

  static Account me() {
    return BackendRule.start().account(UserSession.getInstance().getLoginUser().getUserId());
  }

  // --- driving ---

  /** Taps the Call button of the discover card at that position; the call screen opens. */
  static FragmentActivity callFromCard(FragmentActivity home, int position) {
    Fragment discover = home.getSupportFragmentManager().findFragmentByTag("f0");
    // The discover tab's list fills after its data loads, so the test waits until the card at that
    // position is laid out.
    waitFor(() -> grid(discover) != null && grid(discover).getChildCount() > position);
    tap(grid(discover).getLayoutManager().findViewByPosition(position).findViewById(R.id.btn_call_anchor));
    return Screens.next(home);
  }

  static RecyclerView grid(Fragment discover) {
    Fragment list = discover.getChildFragmentManager().findFragmentById(R.id.fr_container);
    // Null until the list fragment and its view exist, so callers can poll it.
    return list == null || list.getView() == null ? null : list.getView().findViewById(R.id.recycle_view);
  }

  /**
   * The nabu:// link the app opened (host) goes through the app's link screen, as Android routes
   * it; the call screen it leads to opens (over home, which the link screen opens first).
   */
  @SuppressWarnings("unchecked")
  static FragmentActivity callScreenFromLink(String host) {
    Intent[] next = new Intent[1];
    // The app opens links through the application context, so its shadow holds the started intent.
    waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    // Compares only scheme and host, with the query dropped, so the link's parameters do not
    // matter.
    assertEquals("nabu://" + host, next[0].getData().buildUpon().clearQuery().build().toString());
    Screens.launch(DeepLinkActivity.class, next[0]);
    // The link screen may start home first, so intents are taken until one targets the call
    // screen.
    waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
        && next[0].getComponent().getClassName().endsWith("NabuLiveActivity"));
    FragmentActivity call = Screens.launch(com.selnevex.chat.module.live.NabuLiveActivity.class, next[0]);
    frame();
    return call;
  }

  /** The app on Alice's device (a seeded account) with that many coins, logged in to calls. */
  static FragmentActivity homeWithCoins(long coins) {
    // Sets the balance on the server before login, so the app reads it as it logs in.
    BackendRule.start().account("100001").gems = coins;
    Screens.closeAll();
    Screens.newInstall();
    UserSession.getInstance().logout();
    // A fixed cached device id makes the app log in as the seeded user's device.
    ReflectionHelpers.setStaticField(DeviceIdStore.class, "cachedDeviceId", "seed-udid-alice");
    Screens.settle();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    FragmentActivity home = Screens.next(Screens.launch(NabuSplashActivity.class, launcher));
    // Calls can be placed or received only after the signalling login, which the call manager
    // marks in a private flag.
    waitFor(() -> ReflectionHelpers.<Boolean>getField(LiveManager.getInstance(), "rtmLoggedIn"));
    return home;
  }

  /**
   * Runs the app until the condition holds, a frame (16 ms) at a time: screens draw and animate
   * only as the test lets time pass; network calls run on other threads.
   */
  static void waitFor(BooleanSupplier condition) {
    // Ten seconds of real time; each pass advances the main looper by one 16 ms frame, then sleeps
    // 5 ms so network threads can answer.
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      frame();
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  static void tap(View view) {
    // A view with no click listener fails at once instead of letting a later wait time out.
    assertTrue("not clickable: " + view, view.performClick());
    frame();
  }

  static void frame() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
  }

  /** The host's side of calls, as a test plays it: logged in to call signalling as the host. */
  static final class HostPhone implements RtmCallEventListener {
    final String id;
    final RtmClient rtm;
    RtcEngine rtc;
    RemoteInvitation ringing;
    boolean cancelled;
    boolean answered;

    HostPhone(String id) {
      this.id = id;
      // A signalling client logged in as the host, listening for the calls it receives and sends.
      rtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "stand-in-agora-app", null);
      rtm.login("host-token", id, null);
      rtm.getRtmCallManager().setEventListener(this);
      frame();
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
      // The newest invitation from the user; tests poll it to know the host's phone is ringing.
      ringing = invitation;
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
      cancelled = true;
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
      answered = true;
    }

    void accept() {
      rtm.getRtmCallManager().acceptRemoteInvitation(ringing, null);
      // Accepting also joins the invitation's video channel, as a host answering would.
      join(ringing.getChannelId());
    }

    void refuse() {
      rtm.getRtmCallManager().refuseRemoteInvitation(ringing, null);
      frame();
    }

    /** Calls the user on the channel the server gave, and waits in it. */
    void call(String userId, String channel) {
      LocalInvitation invitation = rtm.getRtmCallManager().createLocalInvitation(userId);
      invitation.setChannelId(channel);
      rtm.getRtmCallManager().sendLocalInvitation(invitation, null);
      join(channel);
    }

    void join(String channel) {
      rtc = RtcEngine.create(RuntimeEnvironment.getApplication(), "stand-in-agora-app", new IRtcEngineEventHandler() {});
      // The host's numeric id is its video uid, so the id must be a number.
      rtc.joinChannel(null, channel, null, Integer.parseInt(id));
      frame();
    }

    void says(String text) {
      deliver(id, text, null, null);
    }

    void sends(String businessId, String content) {
      deliver(id, null, businessId, content);
    }

    /**
     * A message from that user reaches the logged-in user, as the IM service hands it over (the
     * sender's side of the IM stand-in is the test's): a text, or a custom message of the app's
     * envelope (businessID and content).
     */
    static void deliver(String from, String text, String businessId, String content) {
      try {
        // The IM classes' constructors and deliver method are not public, so reflection builds the
        // message and hands it in.
        Class<?> textElem = Class.forName("com.tencent.imsdk.v2.V2TIMTextElem");
        Class<?> customElem = Class.forName("com.tencent.imsdk.v2.V2TIMCustomElem");
        java.lang.reflect.Constructor<?> makeText = textElem.getDeclaredConstructor(String.class);
        java.lang.reflect.Constructor<?> makeCustom = customElem.getDeclaredConstructor(byte[].class);
        java.lang.reflect.Constructor<V2TIMMessage> makeMessage = V2TIMMessage.class.getDeclaredConstructor(
            String.class, String.class, String.class, String.class, String.class, textElem, customElem);
        makeText.setAccessible(true);
        makeCustom.setAccessible(true);
        makeMessage.setAccessible(true);
        Object body = null;
        if (businessId != null) {
          // The app's custom message body is a JSON object with businessID and content.
          String envelope = com.alibaba.fastjson.JSON.toJSONString(java.util.Map.of("businessID", businessId, "content", content));
          body = makeCustom.newInstance((Object) envelope.getBytes(StandardCharsets.UTF_8));
        }
        // System.nanoTime keeps message ids distinct; the receiver is whoever is logged in to IM.
        V2TIMMessage message = makeMessage.newInstance("m-" + System.nanoTime(), from,
            V2TIMManager.getInstance().getLoginUser(), "", "", text == null ? null : makeText.newInstance(text), body);
        java.lang.reflect.Method deliver = V2TIMManager.class.getDeclaredMethod("deliver", V2TIMMessage.class);
        deliver.setAccessible(true);
        deliver.invoke(V2TIMManager.getInstance(), message);
        frame();
      } catch (ReflectiveOperationException e) {
        throw new AssertionError(e);
      }
    }

    void close() {
      // The host joins a video channel only after accepting or calling, so there may be none to
      // leave.
      if (rtc != null) rtc.leaveChannel();
      rtm.release();
    }
  }
}
