package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import androidx.viewpager2.widget.ViewPager2;
import app.pricing.FakeVideoCallManager;
import com.selnevex.chat.activity.NabuConversationActivity;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuHostActivity;
import com.selnevex.chat.activity.NabuLoginActivity;
import com.selnevex.chat.activity.NabuSplashActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.deeplink.DeepLinkActivity;
import com.selnevex.chat.app.sdks.LiveManager;
import com.selnevex.chat.data.model.anchor.AnchorInfo;
import com.selnevex.chat.data.model.other.FakeVideoCall;
import com.selnevex.chat.module.home.CountDownActivity;
import com.selnevex.chat.module.live.NabuLiveActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.server.BackendServer;

/**
 * The nabu:// links: tapped as a person taps one (Android hands the VIEW intent to the activity whose
 * filter takes it, the entry), and sent by the app's own parts (the splash, a message notification, the
 * incoming-call receiver, the mock call).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
  /**
   * Started for each test instance; the mock-call test builds its video address from this server's
   * base URL.
   */
  private final BackendServer server = BackendRule.start();
  private final Application app = RuntimeEnvironment.getApplication();

  @After
  public void leave() {
    Screens.closeAll();
    Screens.newInstall();
  }

  @Test
  public void aNewUsersLinkOpensOnceTheSplashHasLoggedThemIn() {
    // The reset and logout happen here too, so the splash must sign a fresh user in before the
    // linked screen can open.
    Screens.closeAll();
    Screens.newInstall();
    UserSession.getInstance().logout();
    Screens.settle();

    // The link is expected to go through the splash first; the detail screen is two starts further
    // on.
    Activity splash = Screens.next(tap("nabu://view_anchor_detail?uid=200001"));
    assertTrue(splash instanceof NabuSplashActivity);
    Activity detail = Screens.next(Screens.next(splash));
    assertTrue(UserSession.isLoggedIn());
    assertTrue(detail instanceof NabuHostActivity);
    assertTrue("no splash left behind the link", splash.isFinishing());
    // The profile text appears after the screen opens, so the check polls until both the name and
    // the ID line are shown.
    await(() -> texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Emma", "ID: 200001")));
  }

  @Test
  public void aMessageNotificationOpensTheChatWithItsSender() {
    Screens.home();
    Screens.closeAll();
    // A plain launcher intent carrying the sender's id and nickname as JSON in the "ext" extra, in
    // the shape a message notification delivers.
    Intent notification = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .putExtra("ext", "{\"entity\":{\"sender\":\"200001\",\"nickName\":\"Emma\"}}");

    Activity splash = Screens.launch(NabuSplashActivity.class, notification);
    Activity chat = Screens.next(Screens.next(splash));
    assertTrue(chat instanceof NabuConversationActivity);
    assertTrue(splash.isFinishing());
    ChatInfo peer = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getChatInfo();
    assertEquals(Arrays.asList("200001", "Emma"), Arrays.asList(peer.getId(), peer.getChatName()));
    // Unlike the private-chat link without an id, this chat is expected to stay open.
    assertFalse(chat.isFinishing());
  }

  @Test
  public void theHomeLinksOpenHomeOnTheirTab() {
    Screens.home();

    // Two link forms are covered: one with the package as host and a path, and one with a bare
    // host.
    NabuHomeActivity messages = Screens.next(tap("nabu://com.selnevex.chat/conversationlist"));
    assertEquals("Messages", messages.getCurrentPageName());
    NabuHomeActivity discover = Screens.next(tap("nabu://view_discover"));
    // The discover link lands on the pager's first page.
    assertEquals(0, ((ViewPager2) discover.findViewById(R.id.pager)).getCurrentItem());
    Activity splash = Screens.next(tap("nabu://open"));
    assertTrue(splash instanceof NabuSplashActivity);
    assertTrue(Screens.next(splash) instanceof NabuHomeActivity);
  }

  @Test
  public void theSearchLinkOpensTheSearchPage() {
    Screens.home();

    Activity search = Screens.next(tap("nabu://search"));
    assertTrue(search instanceof NabuHostActivity);
    assertTrue(search.findViewById(R.id.search_input).isShown());
  }

  @Test
  public void theLoginLinkOpensTheLoginScreenAndTheLogoutLinkEndsTheSessionFirst() {
    Screens.home();

    assertTrue(Screens.next(tap("nabu://login")) instanceof NabuLoginActivity);
    assertTrue(UserSession.isLoggedIn());
    assertTrue(Screens.next(tap("nabu://logout")) instanceof NabuLoginActivity);
    assertFalse(UserSession.isLoggedIn());
  }

  @Test
  public void theBrowserAndExitLinksHandOverToOtherApps() {
    Screens.home();

    // The url parameter is percent-encoded; the entry must decode it and pass it as the data of an
    // intent for another app.
    Activity entry = tap("nabu://browser?url=https%3A%2F%2Fexample.invalid%2Foffer");
    assertEquals("https://example.invalid/offer", shadowOf(entry).getNextStartedActivity().getDataString());
    // Exit hands over to the device's home launcher and finishes the entry itself.
    entry = tap("nabu://exit");
    Intent launcher = shadowOf(entry).getNextStartedActivity();
    assertEquals(Intent.ACTION_MAIN, launcher.getAction());
    assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    assertTrue(entry.isFinishing());
  }

  @Test
  public void theRewardLinkOpensTheCountDownPage() {
    Screens.home();

    // The position parameter is expected to reach the count-down page as its "root" extra.
    Activity page = Screens.next(tap("nabu://reward?position=banner"));
    assertTrue(page instanceof CountDownActivity);
    assertEquals("banner", page.getIntent().getStringExtra("root"));
    assertFalse(page.isFinishing());
  }

  @Test
  public void anIncomingCallBroadcastOpensTheCallScreenWithTheCaller() {
    Screens.home();
    // setPackage keeps the broadcast inside the app so only its own receiver gets it.
    app.sendBroadcast(new Intent(LiveManager.receiveCallAction).setPackage(app.getPackageName())
        .putExtra("caller_id", "200001").putExtra("caller_channel", "room-1").putExtra("callee_token", "t1"));
    // Runs the main looper so the receiver handles the broadcast before anything is read back.
    Screens.idle();

    // The receiver answers with a link intent, which entryOf checks resolves to the entry before
    // launching it.
    entryOf(nextStarted());
    Intent call = callOverHome();
    assertEquals(NabuLiveActivity.class.getName(), call.getComponent().getClassName());
    assertEquals(2, call.getIntExtra("live_type", -1));
    assertEquals("200001", ((AnchorInfo) call.getSerializableExtra("other_user_info")).getUserId());
  }

  @Test
  public void aMockCallOpensTheCallScreenWithItsHostAndVideo() {
    Screens.home();
    FakeVideoCall mock = new FakeVideoCall();
    mock.setUserId("200002");
    // The video is served by the stub server so the call screen has a reachable address.
    mock.setVideoUrl(server.baseUrl() + "files/200002.mp4");
    FakeVideoCallManager.getSharedInstance().launchFakeCall(mock);

    entryOf(nextStarted());
    Intent call = callOverHome();
    assertEquals(NabuLiveActivity.class.getName(), call.getComponent().getClassName());
    assertEquals(4, call.getIntExtra("live_type", -1));
    assertEquals(mock.getVideoUrl(), call.getStringExtra("mock_url"));
    assertEquals("200002", ((AnchorInfo) call.getSerializableExtra("other_user_info")).getUserId());
  }

  @Test
  public void aLinkTheAppDoesNotKnowOpensHomeOrNothing() {
    Screens.home();

    // A host no filter lists resolves to no activity, so a tap never reaches the app.
    assertNull("no host of the app's", new Intent(Intent.ACTION_VIEW, Uri.parse("nabu://nowhere")).resolveActivity(app.getPackageManager()));
    // A known host with a path the app does not handle falls back to the home screen.
    assertTrue(Screens.next(tap("nabu://com.selnevex.chat/settings")) instanceof NabuHomeActivity);
  }

  @Test
  public void aLinkWithoutItsParameterOpensNoScreenOfItsOwn() {
    Screens.home();

    // Without its uid the detail link opens home on its first page instead of a profile.
    NabuHomeActivity home = Screens.next(tap("nabu://view_anchor_detail"));
    assertEquals(0, ((ViewPager2) home.findViewById(R.id.pager)).getCurrentItem());
    // Without a peer id the private-chat screen opens and finishes at once.
    Activity chat = Screens.next(tap("nabu://com.selnevex.chat/conversation/private?title=Emma"));
    assertTrue(chat.isFinishing());
    Activity entry = tap("nabu://receive_mock?callerId=200002");
    assertEquals(NabuHomeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    // Settling lets any pending work finish, so the following check sees every start the mock link
    // would make.
    Screens.settle();
    assertNull("no call without its video", shadowOf(app).getNextStartedActivity());
  }

  /** A person taps the link: Android finds the activity whose filter takes it, the app's entry, and starts it. */
  private Activity tap(String link) {
    // BROWSABLE is the category a browser adds to a tapped link; a filter without it would not
    // take this intent.
    return entryOf(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE));
  }

  private Activity entryOf(Intent link) {
    // Resolving first means the test fails when the manifest filter stops taking a link, instead
    // of launching the entry directly regardless.
    assertEquals(DeepLinkActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
    return Screens.launch(DeepLinkActivity.class, link);
  }

  /** The link answers with the home screen and starts the call screen once the caller's profile is in. */
  private Intent callOverHome() {
    Intent first = nextStarted();
    Intent second = nextStarted();
    // The home and call starts can come in either order, so home is picked by class name and the
    // other intent is returned as the call.
    Intent home = first.getComponent().getClassName().equals(NabuHomeActivity.class.getName()) ? first : second;
    assertEquals(NabuHomeActivity.class.getName(), home.getComponent().getClassName());
    return home == first ? second : first;
  }

  private Intent nextStarted() {
    // A one-element array lets the lambda store what it read, since a lambda cannot assign a
    // local; each read takes that intent off the shadow's queue, so the loop ends on the first
    // start and consumes it.
    Intent[] started = new Intent[1];
    await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    return started[0];
  }
}
