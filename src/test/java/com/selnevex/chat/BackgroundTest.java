/*
 * Runs the app under Robolectric against the backend from BackendRule and checks the work done off
 * screen. It covers the push-token upload and topic subscriptions, the minute alarm with its
 * heartbeat and queued mock call, the release check and its prompt, push notifications, host auto
 * calls and the install referrer. Each test opens home through Screens. It then moves the
 * main-looper clock, fires alarms or runs JobHost's jobs. Finally it waits, with Screens.await,
 * for what the server's Account records or for the next started activity. The server outlives each
 * test, so leave() restores its releases and auto-call config and starts a new install.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.pricing.FakeVideoCallManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuHostActivity;
import com.selnevex.chat.activity.NabuLoginActivity;
import com.selnevex.chat.app.account.AccountStatus;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.deeplink.DeepLinkActivity;
import com.selnevex.chat.app.receiver.AlarmReceiver;
import com.selnevex.chat.app.service.PushMessagingService;
import com.selnevex.chat.app.service.UpgradeService;
import com.selnevex.chat.data.local.ConfigPreferences;
import com.selnevex.chat.data.model.anchor.AnchorInfo;
import com.selnevex.chat.data.model.other.FakeVideoCall;
import com.selnevex.chat.module.live.NabuLiveActivity;
import com.selnevex.chat.module.upgrade.NabuUpgradeDialogActivity;
import com.selnevex.chat.util.DeviceIdStore;
import com.selnevex.chat.util.network.ApiClient;
import com.selnevex.chat.util.storage.KeyValueStore;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import stub.server.Account;
import stub.server.BackendServer;

/**
 * What runs behind the screens, from the app's start: the start-up parts, the heartbeat alarm and
 * its mock-call poll, the upgrade check, push notifications, auto calls and the install referrer.
 * Alarms run on Robolectric's alarm manager and clock, jobs on JobHost, as the system runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
  /**
   * BackendRule.start returns the server it already started, so every test instance shares the
   * same accounts and config.
   */
  private final BackendServer server = BackendRule.start();
  /**
   * A copy of the auto-call config, taken when the test instance is made and before its test
   * method changes it. leave() puts it back. clone is needed because the tests change the server's
   * object in place.
   */
  private final JSONObject seededAutoCalls = (JSONObject) server.aibConfig().clone();
  private final Application app = RuntimeEnvironment.getApplication();

  @After
  public void leave() {
    // Clears the releases so no update prompt carries over into the next test. Then the auto-call
    // config is refilled from the copy rather than replaced, because the server keeps the same
    // object.
    server.releases().clear();
    server.aibConfig().clear();
    server.aibConfig().putAll(seededAutoCalls);
    AppUpdateManagerFactory.setTestUpdateInfo(null);
    Screens.closeAll();
    Screens.newInstall();
    ConfigPreferences.ConfigPreferencesFactory.setInstance(null);   // the next process reads its own preferences (auto-call counts)
  }

  /**
   * Opening home must upload the messaging token to this user's Account and subscribe to the
   * listed topics. It must also schedule AlarmReceiver within the next minute and leave one
   * waiting job, UpgradeService. With no store app installed, no referral reaches the server.
   */
  @Test
  public void theStartSetsTheAlarmAndTheUpgradeCheckAndHomeSendsThePushToken() {
    Screens.home();
    Account me = server.account(UserSession.getUserId());
    String token = FirebaseMessaging.getInstance().getToken().getResult();

    // The token is polled for rather than checked once, because its upload finishes at a time the
    // test does not control.
    await(() -> token.equals(me.pushToken));
    assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(
        Arrays.asList("US", "us", "noVip", "noPaid", "nabunoPaid", "google_play")));
    ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
    assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    long now = SystemClock.elapsedRealtime();
    // The bound is relative to elapsedRealtime: for a current time of 10 000 ms, a trigger at 70
    // 000 passes and one at 70 001 fails.
    assertTrue("within a minute", alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + 60_000);
    assertEquals(Arrays.asList(UpgradeService.class.getName()), JobHost.waiting());
    assertTrue("no store on this device sends no referrer", me.referrals.isEmpty());
  }

  /**
   * One alarm firing must both send a heartbeat and start the mock call queued for host 200002. It
   * must then set the next alarm exactly 60 s later, and that firing sends the second heartbeat.
   */
  @Test
  public void eachMinuteTheAlarmSendsAHeartbeatAndHandsAQueuedMockCallOn() {
    Screens.home();
    Account me = server.account(UserSession.getUserId());
    queueMockCall("200002");

    fireFirstAlarm();
    await(() -> me.heartbeats == 1);
    Intent call = nextStarted();
    // Scheme and host are compared together, so the started intent must be the mock-call link
    // itself.
    assertEquals("nabu://receive_mock", call.getScheme() + "://" + call.getData().getHost());
    assertEquals("200002", call.getData().getQueryParameter("callerId"));
    // The next alarm must sit exactly 60 000 ms after the clock's present time.
    assertEquals(SystemClock.elapsedRealtime() + 60_000, shadowOf(alarms()).peekNextScheduledAlarm().getTriggerAtMs());

    // fireFirstAlarm switched on auto-schedule, so moving the clock 60 s fires the alarm that was
    // set again. JobHost.runAll then runs any jobs that firing queued, before the second heartbeat
    // is awaited.
    idleFor(Duration.ofSeconds(60));
    JobHost.runAll();
    await(() -> me.heartbeats == 2);
  }

  /**
   * A paying user gets no mock call. A second login of the same device makes the server refuse
   * this session's heartbeat. The app must then log out and open the login screen, with no
   * heartbeat counted and no call started.
   */
  @Test
  public void aPayingUserGetsNoMockCallAndARefusedHeartbeatOpensTheLogin() {
    NabuHomeActivity home = Screens.home();
    Account me = server.account(UserSession.getUserId());
    queueMockCall("200002");
    me.paid = true;
    // Opening the Me tab is the step the test relies on to make the app reload the account and see
    // the paid flag set on the server.
    Screens.clickText(home.getWindow().getDecorView(), "Me");
    await(() -> AccountStatus.getInstance().isPaid());
    BackendLogin.byDevice(DeviceIdStore.getDeviceId(app));   // the same device logs in anew elsewhere

    fireFirstAlarm();
    Intent login = nextStarted();
    assertEquals(NabuLoginActivity.class.getName(), login.getComponent().getClassName());
    assertFalse(UserSession.isLoggedIn());
    assertEquals(0, me.heartbeats);
    assertNull("no mock call", shadowOf(app).getNextStartedActivity());
  }

  /**
   * A release newer than the app opens NabuUpgradeDialogActivity with the changelog and both
   * buttons. Cancel must finish it, and later checks must stay silent for version 7. A newer
   * version 8 is offered again.
   */
  @Test
  public void aReleaseAsksForTheUpdateUntilTheUserCancelsThatVersion() {
    publish(7, false, false);
    NabuHomeActivity home = Screens.home();
    JobHost.runAll();
    Activity prompt = Screens.next(home);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(prompt instanceof NabuUpgradeDialogActivity);
    assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Version 7: faster calls", "Cancel", "Update now")));

    click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    assertTrue(prompt.isFinishing());
    UpgradeService.enqueue(app);   // the next start's check
    JobHost.runAll();
    // quiet waits until the check's HTTP calls have ended. The null below then means no prompt was
    // started, not that one is still on its way.
    quiet();
    assertNull("version 7 is not asked again", shadowOf(app).getNextStartedActivity());
    publish(8, false, false);
    UpgradeService.enqueue(app);
    JobHost.runAll();
    // The prompt's intent carries the offered version code; the default 0 would mean the extra is
    // missing.
    assertEquals(8, nextStarted().getIntExtra("update_info_version_code", 0));
  }

  /**
   * With isForce set, the dialog hides Cancel and ignores Back, and Update now starts an intent
   * whose data is the release's download address.
   */
  @Test
  public void aForcedUpdateOffersNoCancelAndOpensItsDownload() {
    publish(8, true, false);
    NabuHomeActivity home = Screens.home();
    JobHost.runAll();
    Screens.next(home);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

    assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    // Back on a forced dialog must leave it showing.
    dialog.onBackPressed();
    assertTrue(dialog.isShowing());
    click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals("https://example.invalid/nabu-8.apk", nextStarted().getDataString());
  }

  /**
   * When the store reports an update and the release has internal set, the app starts its
   * check-update deep link instead of its own dialog. Following that link through DeepLinkActivity
   * must reach home and start a store update flow.
   */
  @Test
  public void anUpdateThroughTheStoreStartsTheStoresInAppUpdate() {
    AppUpdateManagerFactory.setTestUpdateInfo(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, 9));
    publish(9, false, true);
    Screens.home();
    JobHost.runAll();
    Intent link = nextStarted();
    assertEquals("nabu://check_update", link.getDataString());

    // The link is opened by launching DeepLinkActivity with it, as the system would route it.
    Activity entry = Screens.launch(DeepLinkActivity.class, link);
    assertTrue(Screens.next(entry) instanceof NabuHomeActivity);
    assertTrue(AppUpdateManagerFactory.getStartedFlows().contains(16));
  }

  /**
   * A push's data must become one custom notification showing the title, the subtitle and the
   * uploaded 80 x 60 picture cut to 60 x 60, the shorter side. Tapping it starts an intent that,
   * through DeepLinkActivity, opens the host's page, which then loads the host's name.
   */
  @Test
  public void aPushBecomesANotificationWhoseTapOpensItsLink() {
    Screens.home();
    push("id", "p1", "title", "Emma is online", "sub_title", "Say hello", "dp_link", uploadPicture(),
        "uri", "nabu://view_anchor_detail?uid=200001");
    // The notification is looked for only after JobHost.runAll, so any job the push service queued
    // has already run.
    JobHost.runAll();

    List<Notification> shown = notifications();
    assertEquals(1, shown.size());
    // contentView is a RemoteViews; applying it to a parent builds the real row, so its texts and
    // image can be read.
    View row = shown.get(0).contentView.apply(app, new FrameLayout(app));
    assertEquals(Arrays.asList("Emma is online", "Say hello"), texts(row));
    assertEquals("the picture, cut square", 60, ((ImageView) row.findViewById(R.id.image)).getDrawable().getIntrinsicWidth());
    tap(shown.get(0));
    Intent link = nextStarted();
    Activity detail = Screens.next(Screens.launch(DeepLinkActivity.class, link));
    assertTrue(detail instanceof NabuHostActivity);
    await(() -> texts(detail.getWindow().getDecorView()).contains("Emma"));
  }

  /**
   * Two pushes with the same id p2 must leave one notification, the later one. Its subtitle
   * INVALID must not be shown. Its expanded picture cannot be fetched, so no expanded view is set.
   */
  @Test
  public void aPushWithTheSameIdReplacesTheFormerAndAnImageThatFailsShowsNoExpandedView() {
    Screens.home();
    push("id", "p2", "title", "Sale", "sub_title", "Coins -50%");
    push("id", "p2", "title", "Sale ends today", "sub_title", "INVALID", "show_standard_notification", "true",
        "is_expandable", "true", "expanded_dp_link", "http://127.0.0.1:1/none.jpg", "max_title", "**Sale**");
    JobHost.runAll();

    List<Notification> shown = notifications();
    assertEquals(1, shown.size());
    assertEquals("Sale ends today", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    assertNull("INVALID is no subtitle", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    assertNull(shown.get(0).bigContentView);
  }

  @Test
  public void aHostCallsTheUserAfterTheInterval() {
    // With minCoins at 0, a user holding no coins qualifies for an auto call.
    server.aibConfig().put("minCoins", 0);
    Screens.home();
    Account me = server.account(UserSession.getUserId());

    // After 60 s of clock, the app must start NabuLiveActivity with live_type 2 for host 200001,
    // and the server must record it as this account's only auto call.
    idleFor(Duration.ofSeconds(60));
    Intent call = nextStarted();
    assertEquals(NabuLiveActivity.class.getName(), call.getComponent().getClassName());
    assertEquals(2, call.getIntExtra("live_type", -1));
    assertEquals(Arrays.asList("200001"), me.autoCalls);
    assertEquals("200001", ((AnchorInfo) call.getSerializableExtra("other_user_info")).getUserId());
  }

  /**
   * Auto calls follow the server config. With the seeded config, a user without coins gets none.
   * With minCoins 0 and maximum 1, a second interval brings no second call. Once the stored day of
   * the count is moved back 25 hours, the next interval brings one.
   */
  @Test
  public void autoCallsNeedTheCoinsAndStopAtTheDailyCap() {
    Screens.home();
    Account poor = server.account(UserSession.getUserId());
    idleFor(Duration.ofSeconds(60));
    // quiet lets every request of the interval finish, so the empty list below is final.
    quiet();
    assertTrue("60 coins needed, none held", poor.autoCalls.isEmpty());

    server.aibConfig().put("minCoins", 0);
    server.aibConfig().put("maximum", 1);
    // A fresh home after the config change. The account is looked up again below because the user
    // id is read anew.
    NabuHomeActivity home = Screens.home();
    Account me = server.account(UserSession.getUserId());
    idleFor(Duration.ofSeconds(60));
    // Takes the first call's intent off the started queue, so a later nextStarted sees only what
    // follows.
    nextStarted();
    // Replays the user's return to home after the call; the next interval follows this resume.
    backTo(home);
    idleFor(Duration.ofSeconds(60));
    quiet();
    assertEquals("one a day", 1, me.autoCalls.size());
    // A day later (the count's day runs on the wall clock, which Robolectric's does not move).
    ConfigPreferences.getInstance().putLong2("aib_last_day_time", System.currentTimeMillis() - Duration.ofHours(25).toMillis());
    // Resumes home again, so the next interval is checked against the day that was moved back.
    backTo(home);
    idleFor(Duration.ofSeconds(60));
    nextStarted();
    assertEquals(2, me.autoCalls.size());
  }

  /**
   * A store app that answers the install-referrer bind lets the app read utm_source=friend, and
   * the server must receive it for this account.
   */
  @Test
  public void theStoresInstallReferrerReachesTheServerForTheUser() {
    installStore("utm_source=friend");
    Screens.home();
    Account me = server.account(UserSession.getUserId());

    await(() -> me.referrals.contains("utm_source=friend"));
  }

  private AlarmManager alarms() {
    return app.getSystemService(AlarmManager.class);
  }

  private static void idleFor(Duration duration) {
    // Moves the main looper's clock forward by the duration and runs every task and delayed
    // message that falls due in that span.
    shadowOf(Looper.getMainLooper()).idleFor(duration);
  }

  /** The alarm the start set goes off a minute later; the alarms set after it go off by themselves. */
  private void fireFirstAlarm() {
    // Read before auto-scheduling, because the alarm to fire by hand is the one set at start.
    ScheduledAlarm first = shadowOf(alarms()).peekNextScheduledAlarm();
    // From here on, each alarm that is set fires as soon as the clock reaches it.
    ShadowAlarmManager.setAutoSchedule(true);
    idleFor(Duration.ofMinutes(1));
    // The first alarm was set before auto-schedule was on, so it is fired by hand once the minute
    // has passed.
    shadowOf(alarms()).fireAlarm(first);
    Screens.idle();
    // Screens.idle and then JobHost.runAll let the receiver's main-thread work, and any jobs it
    // queued, finish before the test checks.
    JobHost.runAll();
  }

  /**
   * A mock call from the host, as the chat queues one, in this process's call manager, whose last
   * call was a minute ago (it reads the wall clock, which Robolectric's clock does not move).
   */
  private void queueMockCall(String host) {
    try {
      // Clearing the private singleton makes getSharedInstance build a new manager, so no queue
      // left in memory by an earlier test is reused.
      java.lang.reflect.Field instance = FakeVideoCallManager.class.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
      java.lang.reflect.Field lastCall = FakeVideoCallManager.class.getDeclaredField("lastActiveTime");
      lastCall.setAccessible(true);
      lastCall.set(FakeVideoCallManager.getSharedInstance(), System.currentTimeMillis() - 60_000);
    } catch (ReflectiveOperationException e) {
      // A missing or inaccessible field fails the test with the reflection error.
      throw new AssertionError(e);
    }
    FakeVideoCall call = new FakeVideoCall();
    call.setUserId(host);
    // The video address points at the backend's files path and is named after the host id.
    call.setVideoUrl(server.baseUrl() + "files/" + host + ".mp4");
    call.setReveiveTime(System.currentTimeMillis());
    FakeVideoCallManager.getSharedInstance().addAndPersist(call);
    // Waits until the key-value store's fake_video_calls entry holds the host id, so the queued
    // call is stored before the test goes on.
    await(() -> KeyValueStore.getInstance().read("fake_video_calls") != null
        && new String(KeyValueStore.getInstance().read("fake_video_calls")).contains(host));
  }

  /**
   * Puts a release for the app's package on the server, with a download address and changelog
   * built from the version code. force and internal are passed as isForce and internal, which the
   * tests use for a forced update and a store update.
   */
  private void publish(int versionCode, boolean force, boolean internal) {
    JSONObject release = new JSONObject();
    release.put("versionCode", versionCode);
    release.put("updateUrl", "https://example.invalid/nabu-" + versionCode + ".apk");
    release.put("isForce", force);
    release.put("internal", internal);
    release.put("changelog", "Version " + versionCode + ": faster calls");
    server.releases().put("com.selnevex.chat", release);
  }

  /** Delivers a push's data to the app's push service, as the push host starts it. */
  private void push(String... data) {
    // Builds the intent the push host would send. The data comes as key, value pairs, so an odd
    // count fails on data[i + 1].
    Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
    for (int i = 0; i < data.length; i += 2) message.putExtra(data[i], data[i + 1]);
    // Checks that the manifest routes the messaging action to PushMessagingService before the
    // service is run directly.
    assertEquals(PushMessagingService.class.getName(), app.getPackageManager().resolveService(message, 0).serviceInfo.name);
    // Runs the service's whole life in order: create, one start with start id 1, then destroy.
    Robolectric.buildService(PushMessagingService.class, message).create().startCommand(0, 1).destroy();
  }

  /** A picture put on the server (POST /upload, 80 x 60), by its URL. */
  private String uploadPicture() {
    try {
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      // A blank 80 x 60 PNG, sized so the square cut can be checked at 60.
      ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", png);
      RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
          .addFormDataPart("file", "p.png", RequestBody.create(MediaType.get("image/png"), png.toByteArray())).build();
      Request upload = new Request.Builder().url(server.baseUrl() + "upload").post(body).build();
      // Sent through the app's own OkHttp client. try-with-resources closes the response after its
      // body has been read.
      try (Response reply = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).newCall(upload).execute()) {
        // The picture's URL comes back in the data field of the reply's JSON.
        return JSON.parseObject(reply.body().string()).getString("data");
      }
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  private List<Notification> notifications() {
    return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
  }

  private static void tap(Notification notification) {
    try {
      // Sends the notification's content intent as a tap would; a cancelled intent fails the test.
      notification.contentIntent.send();
    } catch (android.app.PendingIntent.CanceledException e) {
      throw new AssertionError(e);
    }
  }

  private Intent nextStarted() {
    // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
    // assign a local variable. Each poll takes the next started intent off Robolectric's queue.
    Intent[] started = new Intent[1];
    await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    return started[0];
  }

  /** The user comes back to home from another screen. */
  private static void backTo(Activity activity) {
    // Pause and then resume, the calls the system makes when the user returns to home.
    // Screens.idle then runs the work that resume posts.
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    Screens.idle();
  }

  /** Waits until the app's HTTP client has had no call for a while and their replies have run. */
  private static void quiet() {
    okhttp3.Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
    int[] quiet = {0};
    // Counts polls in a row with no running call and resets to 0 on any running one, ending on the
    // fifth idle poll. Running counts of 0, 0, 1, 0, 0, 0, 0, 0 give 1, 2, 0, 1, 2, 3, 4, 5, so
    // the wait ends at the last poll.
    await(() -> (quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0) >= 5);
  }

  /** A store app on the device that reports the install referrer, as the Play Store does. */
  private void installStore(String referrer) {
    // Registers what the install-referrer lookup needs: the store's package with a version code,
    // its referrer service, an intent filter for the bind action, and a binder for that bind.
    ComponentName service = new ComponentName("com.android.vending",
        "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    PackageInfo store = new PackageInfo();
    store.packageName = service.getPackageName();
    store.versionCode = 80837300;
    store.applicationInfo = new ApplicationInfo();
    store.applicationInfo.packageName = service.getPackageName();
    shadowOf(app.getPackageManager()).installPackage(store);
    shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
    Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
    shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(bind.getAction()));
    // The stub's c method is the binder call that returns the referrer details; it answers every
    // request with install_referrer set to the given string.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
      @Override
      public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        return details;
      }
    });
  }
}
