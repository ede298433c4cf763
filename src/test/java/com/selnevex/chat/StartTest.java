/*
 * Drives the launcher path through the splash screen under Robolectric and checks where each case
 * leads: home after a first device login, home again with the cached token, the login screen when
 * the backend is down, or a toast and a finish when a cached login meets a backend that is down.
 * Each test starts the backend and logs the session out first. It then launches the splash with a
 * MAIN/LAUNCHER intent and reads the next started activity from the splash's shadow.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.latestToast;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuLoginActivity;
import com.selnevex.chat.activity.NabuSplashActivity;
import com.selnevex.chat.app.App;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.model.user.LoginUser;
import com.selnevex.chat.util.DeviceIdStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as a new user meets it: the launcher opens the splash, which logs in by device
 * id against the stand-in backend and opens home. Each screen reached is printed (activity and
 * visible texts), so this is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @After
  public void leave() {
    Screens.closeAll();
  }

  @Before
  public void setUp() {
    BackendRule.start();
    // Logging out clears any login an earlier test cached, so each test starts as a first launch
    // unless it puts a user into the session itself.
    UserSession.getInstance().logout();
  }

  @Test
  public void launcherLogsInByDeviceAndOpensHomeWithTheServersUser() {
    Screens.newInstall();
    Activity splash = launch();
    Intent next = awaitNextActivity(splash);

    assertEquals(NabuHomeActivity.class.getName(), next.getComponent().getClassName());
    LoginUser user = UserSession.getInstance().getLoginUser();
    assertNotNull(user.getToken());
    // The device id the app holds must equal the udid the backend stored for the returned user id,
    // which shows the login went by device.
    assertEquals(DeviceIdStore.getDeviceId(App.getInstance()), BackendRule.start().account(user.getUserId()).udid);
    assertEquals(1, UserSession.getInstance().getMainInfo().getStatus());
    Activity home = Screens.launch(NabuHomeActivity.class, next);
    // Waits until the home screen shows the server's user name, then prints it.
    await(() -> texts(home.getWindow().getDecorView()).contains("Emma"));
    print(home);
  }

  @Test
  public void aSecondLaunchKeepsTheCachedLoginAndGoesStraightHome() {
    // The first launch does the device login, and its token is kept to compare with the second
    // launch's.
    awaitNextActivity(launch());
    String token = UserSession.getInstance().getLoginUser().getToken();

    Intent next = awaitNextActivity(launch());

    assertEquals(NabuHomeActivity.class.getName(), next.getComponent().getClassName());
    // An unchanged token shows the second launch reused the cached login and did not log in anew.
    assertEquals(token, UserSession.getInstance().getLoginUser().getToken());
  }

  @Test
  public void failedDeviceLoginOpensTheLoginScreen() {
    BackendRule.whileDown(() -> {
      Intent next = awaitNextActivity(launch());

      assertEquals(NabuLoginActivity.class.getName(), next.getComponent().getClassName());
    });
  }

  @Test
  public void mainInfoThatIsNotUsableShowsTheErrorAndCloses() {
    // A user logged in by device beforehand goes into the session, so the splash starts with a
    // cached login while the backend is down.
    LoginUser user = BackendLogin.byDevice("device-main-info");
    UserSession.getInstance().updateLoginUser(user);

    BackendRule.whileDown(() -> {
      Activity splash = launch();
      await(splash::isFinishing);

      assertEquals(splash.getString(R.string.net_error), latestToast());
      // No next activity means the splash finishes without opening home or login.
      assertEquals(null, shadowOf(splash).getNextStartedActivity());
    });
  }

  private static Activity launch() {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    Activity splash = Screens.launch(NabuSplashActivity.class, intent);
    print(splash);
    return splash;
  }

  private static Intent awaitNextActivity(Activity activity) {
    Intent[] next = new Intent[1];
    // The one-element array lets the lambda hand out the intent it found, because a lambda cannot
    // assign a local variable. getNextStartedActivity takes the intent off the shadow's queue, so
    // it is read only here.
    await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
    return next[0];
  }

  private static void print(Activity activity) {
    System.out.println("[screen] " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
  }
}
