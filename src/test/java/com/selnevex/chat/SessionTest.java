/*
 * Drives UserSession against the backend that BackendRule starts, with each test beginning logged
 * out. A test sets a login user obtained from BackendLogin by device id, then fetches main info,
 * logs out or reads an error code, and checks the session, AccountStatus and the cache. Main-info
 * replies arrive off the main thread, so each callback fills a one-slot array that await polls
 * while running the main looper.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.selnevex.chat.activity.NabuLoginActivity;
import com.selnevex.chat.app.App;
import com.selnevex.chat.app.account.AccountStatus;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.api.AccountUtils;
import com.selnevex.chat.data.model.user.LoginUser;
import com.selnevex.chat.data.model.user.MainInfoResponse;
import com.selnevex.chat.util.cache.CacheUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session the start path rests on, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

  @Before
  public void setUp() {
    // Starts the backend before logout, so any call the logout makes has a server to reach.
    BackendRule.start();
    UserSession.getInstance().logout();
  }

  @Test
  public void mainInfoIsFetchedWhenNoneIsHeldAndThenKept() {
    UserSession.getInstance().updateLoginUser(BackendLogin.byDevice("session-device"));
    MainInfoResponse[] got = new MainInfoResponse[1];

    // After the logout in setUp the held main info has status 0 (see the logout test), so this
    // request has to go to the server.
    UserSession.getInstance().requestMainInfo(info -> got[0] = info);
    await(() -> got[0] != null);

    assertEquals(1, got[0].getStatus());
    assertEquals(1, UserSession.getInstance().getMainInfo().getStatus());
    assertEquals("en", UserSession.getInstance().getMainInfo().getLanguageInfo().get(0).getLanguage());
  }

  @Test
  public void aTokenTheServerNoLongerKnowsLogsOutAndOpensTheLoginScreen() {
    LoginUser stale = BackendLogin.byDevice("stale-device");
    // The second login by the same device id is what leaves the first login's token unknown to the
    // server; the logout asserted below depends on it.
    BackendLogin.byDevice("stale-device");
    UserSession.getInstance().updateLoginUser(stale);
    MainInfoResponse[] got = new MainInfoResponse[1];

    UserSession.getInstance().fetchMainInfo(info -> got[0] = info);
    await(() -> got[0] != null);

    assertNull(UserSession.getInstance().getLoginUser());
    // The login screen is started from the application, not from an activity, so its intent is
    // read off App's shadow.
    Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
    assertEquals(NabuLoginActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void accountStatusReadsTheAccountThatMainInfoBrought() {
    UserSession.getInstance().updateLoginUser(BackendLogin.byDevice("seed-udid-alice"));
    MainInfoResponse[] got = new MainInfoResponse[1];

    UserSession.getInstance().fetchMainInfo(info -> got[0] = info);
    await(() -> got[0] != null);

    // The seeded account behind this device id has 120 gems, 5 free messages and no VIP;
    // hasGemsAtLeast(120) passing shows the check counts a balance equal to the amount.
    assertEquals(120, AccountStatus.getInstance().getGems());
    assertEquals(5, AccountStatus.getInstance().getFreeMsgsBalance());
    assertTrue(AccountStatus.getInstance().hasGemsAtLeast(120));
    assertFalse(AccountStatus.getInstance().isVip());
  }

  @Test
  public void logoutClearsTheSessionAndItsCaches() {
    UserSession.getInstance().updateLoginUser(BackendLogin.byDevice("logout-device"));

    UserSession.getInstance().logout();

    assertNull(UserSession.getInstance().getLoginUser());
    assertNull(CacheUtils.load("user_info_cache", LoginUser.class));
    assertEquals(0, UserSession.getInstance().getMainInfo().getStatus());
  }

  @Test
  public void codeOneHundredTwoCarriesAMessageForTheUser() {
    ApiResponse<String> response = new ApiResponse<>();
    response.setCode(102);
    response.setMsg("account under review");

    try {
      assertTrue(AccountUtils.isError(response));
      assertEquals("account under review", UserSession.getInstance().getPushToken());
    } finally {
      // UserSession is a process-wide singleton, so the message stored as push token is cleared
      // here or it would reach later tests.
      UserSession.getInstance().setPushToken(null);
    }
  }
}
