/*
 * Robolectric tests of every way in on the login screen. setUp starts the backend, logs out,
 * clears the Google, Firebase and Facebook test hooks and launches the login activity. Each test
 * then taps one entry. It ends in assertOpensHome, which pops the intent for home and waits for
 * the IM signature, or assertStays. assertStays drains every started intent, rejects any for home,
 * and requires an unfinished login screen and no session user. Social logins pass through the
 * started sign-in intent, fed back with RESULT_OK by receiveResult.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.idle;
import static com.selnevex.chat.Screens.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuLoginActivity;
import com.selnevex.chat.app.App;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.model.user.LoginUser;
import com.selnevex.chat.util.DeviceIdStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen's ways in, as a user meets them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  /**
   * A new login activity for each test, launched in setUp.
   */
  private FragmentActivity login;

  @After
  public void leave() {
    Screens.closeAll();
  }

  @Before
  public void setUp() {
    // The backend is up before logout and launch, so any call the login screen makes at start
    // reaches it.
    BackendRule.start();
    UserSession.getInstance().logout();
    // The three sign-in test hooks are cleared, so a test that sets none, such as the failing
    // Google one, sees no account.
    GoogleSignIn.setTestAccount(null);
    FirebaseAuth.setTestUser(null);
    LoginManager.setTestAccessToken(null);
    login = Screens.launch(NabuLoginActivity.class, new Intent());
  }

  @Test
  public void visitorWithTermsTickedLogsInByDeviceAndOpensHome() {
    // The terms box must be ticked first; the next test shows the toast and the stay without it.
    tickTerms();
    click(R.id.visitor);

    assertOpensHome();
    // byDevice gives the account the server holds for this device id. The session's user must be
    // that same account.
    LoginUser byDevice = BackendLogin.byDevice(DeviceIdStore.getDeviceId(App.getInstance()));
    assertEquals(byDevice.getUserId(), UserSession.getInstance().getLoginUser().getUserId());
  }

  @Test
  public void visitorWithTermsUntickedIsToldAndStays() {
    click(R.id.visitor);
    // Runs posted work so the refusal toast exists before it is read.
    idle();

    assertEquals(login.getString(R.string.agree_policy), latestToast());
    assertStays();
  }

  @Test
  public void accountWithItsPasswordOpensHome() {
    // The account for a made-up device id provides an id and its server-side password to type in.
    LoginUser user = BackendLogin.byDevice("device-account-login");
    openAccountLogin(user.getUserId(), user.getPassword());

    assertOpensHome();
    assertEquals(user.getUserId(), UserSession.getInstance().getLoginUser().getUserId());
  }

  @Test
  public void accountWithAWrongPasswordShowsTheServersMessageAndStays() {
    LoginUser user = BackendLogin.byDevice("device-account-wrong");
    // Appending "x" makes the password wrong while the id stays valid.
    DialogFragment dialog = openAccountLogin(user.getUserId(), user.getPassword() + "x");

    // The toast text is the server's error message, shown as it came.
    await(() -> "wrong password".equals(latestToast()));
    assertStays();
    // The account dialog stays open, so the user can try again.
    assertTrue(dialog.isAdded());
  }

  @Test
  public void googleWithAnAccountOpensHome() {
    // Both hooks are set: the Google account supplies the sign-in result, and the Firebase user's
    // name becomes the session's user name.
    GoogleSignIn.setTestAccount(new GoogleSignInAccount("g-1", "google-id-token", "ann@example.com", "Ann"));
    FirebaseAuth.setTestUser(new FirebaseUser("firebase-ann", "Ann", "", Uri.parse("https://example.com/ann.png"), "ann@example.com", "firebase-id-token"));
    signInWithGoogle();

    assertOpensHome();
    assertEquals("Ann", UserSession.getInstance().getLoginUser().getUserName());
  }

  @Test
  public void googleWithoutAnAccountFailsAndStays() {
    // With no Google test account, the result handling ends in login_failed.
    signInWithGoogle();

    await(() -> login.getString(R.string.login_failed).equals(latestToast()));
    assertStays();
  }

  @Test
  public void facebookWithATokenOpensHome() {
    LoginManager.setTestAccessToken(new AccessToken("facebook-token", "facebook-app", "fb-1"));
    FirebaseAuth.setTestUser(new FirebaseUser("firebase-bo", "Bo", "", Uri.parse("https://example.com/bo.png"), "bo@example.com", "firebase-id-token"));
    tickTerms();
    click(R.id.btnFacebook);
    // The sign-in intent is recorded as started for a result and also as the next started
    // activity. The second assertEquals pops it, so assertOpensHome finds the home intent first.
    Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
    assertEquals(signIn, shadowOf(login).getNextStartedActivity());
    // Feeding RESULT_OK back resumes the login flow as if the sign-in screen had returned.
    shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());

    assertOpensHome();
    assertEquals("Bo", UserSession.getInstance().getLoginUser().getUserName());
  }

  private void signInWithGoogle() {
    tickTerms();
    click(R.id.btnGoogle);
    Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
    assertEquals(signIn, shadowOf(login).getNextStartedActivity());
    shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
  }

  private DialogFragment openAccountLogin(String account, String password) {
    click(R.id.view_account_login);
    idle();
    // The login activity's first fragment owns the account dialog as a child, tagged
    // "AccountLoginFragment".
    Fragment loginFragment = login.getSupportFragmentManager().getFragments().get(0);
    DialogFragment dialog = (DialogFragment)
        loginFragment.getChildFragmentManager().findFragmentByTag("AccountLoginFragment");
    View root = dialog.requireView();
    ((EditText) root.findViewById(R.id.et_id)).setText(account);
    ((EditText) root.findViewById(R.id.et_pw)).setText(password);
    // The dialog's login is clicked directly; callers await its result.
    root.findViewById(R.id.view_login).performClick();
    return dialog;
  }

  private void tickTerms() {
    ((CheckBox) login.findViewById(R.id.cb_agree_policy)).setChecked(true);
  }

  private void click(int id) {
    login.findViewById(id).performClick();
  }

  private void assertOpensHome() {
    Intent[] next = new Intent[1];
    // A one-element array carries the intent out of the lambda. Each poll pops one started intent
    // until one exists.
    await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
    assertEquals(NabuHomeActivity.class.getName(), next[0].getComponent().getClassName());
    // The session's IM login fetches its signature in the background; let it finish with this user.
    await(() -> UserSession.getInstance().getLoginUser().getTimSig() != null);
  }

  private void assertStays() {
    idle();
    // Drains every started intent. Non-home ones, such as a sign-in screen, are allowed.
    for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
      assertFalse(i.getComponent() != null && NabuHomeActivity.class.getName().equals(i.getComponent().getClassName()));
    }
    assertFalse(login.isFinishing());
    // No session user means no login was stored.
    assertNull(UserSession.getInstance().getLoginUser());
  }
}
