/*
 * Tests the settings area through real screens. openSettings starts a fresh home, opens the mine
 * tab and then settings. Each test clicks rows by their adapter position in setting_rv and brings
 * up what they start with Screens.next. Results are read from visible texts, from started intents,
 * and from the account the backend holds for the logged-in user (me()). BackendRule.whileDown
 * covers requests that fail. closeAll runs after each test so its screens stop listening before
 * the next test's login.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static com.selnevex.chat.Screens.home;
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
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuHostActivity;
import com.selnevex.chat.activity.NabuLoginActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.local.ConfigPreferences;
import com.selnevex.chat.module.live.NabuLiveActivity;
import com.selnevex.chat.util.LayoutUtils;
import com.selnevex.chat.util.LocaleManager;
import com.selnevex.chat.data.api.AnchorApi;
import com.selnevex.chat.util.network.ApiClient;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stub.server.Account;

/** The settings area from the app's start: home, the mine tab, settings, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * Adapter positions in setting_rv, matching the row order asserted below: Blocked list 0,
   * Restore purchases 1, FAQ 2, Feedback 3, Privacy Policy 4, Complaints 5, Rate us 6, About us 7.
   * A new or moved row shifts these.
   */
  private static final int BLOCKED = 0, FEEDBACK = 3, PRIVACY = 4, COMPLAINTS = 5, RATE = 6, ABOUT = 7;

  @After
  public void leave() {
    Screens.closeAll();
  }

  @Test
  public void settingsListsItsRowsOpensTheStoreAndLogsOutToTheLoginScreen() {
    Activity settings = openSettings();
    // texts keeps layout order, so this checks the order of the rows as well as their labels.
    assertEquals(List.of("Back", "Settings", "Blocked list", "Restore purchases", "FAQ", "Feedback", "Privacy Policy",
        "Complaints", "Rate us", "About us", "Log out"), texts(settings.findViewById(android.R.id.content)));

    // Registers an activity for the market link so the rate row's view intent has a store to
    // resolve to; the check reads the intent the click started.
    ResolveInfo store = new ResolveInfo();
    store.activityInfo = new ActivityInfo();
    store.activityInfo.packageName = "com.android.vending";
    store.activityInfo.name = "Store";
    Uri market = Uri.parse("market://details?id=com.example.chatapp");
    shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), store);
    click(row(settings, RATE));
    assertEquals(market, shadowOf(settings).getNextStartedActivity().getData());
    click(row(settings, PRIVACY));
    assertEquals("https://chatapp.example/privacy", shadowOf(settings).getNextStartedActivity().getDataString());

    click(settings.findViewById(R.id.log_out));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(texts(dialog.getWindow().getDecorView()).contains("Log out of this account?"));
    // In this dialog the view with id message_text is the one that confirms the logout.
    click(dialog.findViewById(R.id.message_text));

    assertFalse(dialog.isShowing());
    assertFalse(UserSession.isLoggedIn());
    assertTrue(next(settings) instanceof NabuLoginActivity);
  }

  @Test
  public void blockedListShowsTheBlockedHostsUnblocksAndOpensTheDetail() {
    Activity settings = openSettings();
    AnchorApi api = ApiClient.getRetrofit().create(AnchorApi.class);
    // blockingFirst waits for each server reply, so both hosts are blocked before the list loads.
    api.addToBlacklist("200001").blockingFirst();
    api.addToBlacklist("200003").blockingFirst();

    Activity blocked = open(settings, BLOCKED);
    View content = blocked.findViewById(android.R.id.content);
    await(() -> texts(content).contains("Sofía"));
    assertTrue(texts(content).containsAll(List.of("Blocked list", "Emma", "Sofía")));

    // The name text's parent is the row, and tv_unlock is looked up inside it so the right host is
    // unblocked.
    click(((View) textView(content, "Emma").getParent()).findViewById(R.id.tv_unlock));
    await(() -> {
      // The list reloads half a second after the server's answer.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return !texts(content).contains("Emma");
    });
    // The server now holds only 200003: unblocking 200001 removed exactly that entry.
    assertEquals(List.of("200003"), me().blocked);
    assertTrue(texts(content).contains("Sofía"));

    click((View) textView(content, "Sofía").getParent());
    Activity detail = next(blocked);
    // Host type 6 opens the host detail, the same screen a VIP's tap on the radar opens.
    assertEquals(6, detail.getIntent().getIntExtra("host_type", 0));
    assertEquals("200003", detail.getIntent().getStringExtra("uid"));
    await(() -> texts(detail.findViewById(android.R.id.content)).contains("Sofía"));
  }

  @Test
  public void unblockThatFailsKeepsTheUserInTheList() {
    Activity settings = openSettings();
    ApiClient.getRetrofit().create(AnchorApi.class).addToBlacklist("200001").blockingFirst();
    Activity blocked = open(settings, BLOCKED);
    View content = blocked.findViewById(android.R.id.content);
    await(() -> texts(content).contains("Emma"));

    BackendRule.whileDown(() -> {
      click(((View) textView(content, "Emma").getParent()).findViewById(R.id.tv_unlock));
      // The failing call returns on a network thread; the sleep lets it come back, and idle runs
      // its callback before the check that Emma is still listed.
      sleep(300);
      idle();
      assertTrue(texts(content).contains("Emma"));
    });
  }

  @Test
  public void aboutUsShowsTheVersionOpensPrivacyAndTermsAndContactUs() {
    Activity about = open(openSettings(), ABOUT);
    View content = about.findViewById(android.R.id.content);
    await(() -> texts(content).contains("Contact us"));
    assertEquals(List.of("Back", "About us", "1.0.210611_1421_chatapp", "Privacy Policy", "Terms of Service",
        "Contact us"), texts(content));

    click((View) textView(content, "Privacy Policy").getParent());
    assertEquals("https://chatapp.example/privacy", shadowOf(about).getNextStartedActivity().getDataString());
    click((View) textView(content, "Terms of Service").getParent());
    assertEquals("https://chatapp.example/terms", shadowOf(about).getNextStartedActivity().getDataString());
    click((View) textView(content, "Contact us").getParent());
    Activity contact = next(about);
    // Host type 10 is Contact us; the Feedback row opens the same screen.
    assertEquals(10, contact.getIntent().getIntExtra("host_type", 0));
    assertTrue(texts(contact.findViewById(android.R.id.content)).contains("Contact us"));
  }

  @Test
  public void feedbackOpensContactUs() {
    Activity contact = open(openSettings(), FEEDBACK);

    assertEquals(10, contact.getIntent().getIntExtra("host_type", 0));
    // "Contact us" appears twice: once as the page title and once in the page body.
    assertEquals(List.of("Back", "Contact us", "Contact us"), texts(contact.findViewById(android.R.id.content)));
  }

  @Test
  public void complaintPostsTheReasonAndTextToTheServerAndCloses() {
    Activity complaint = open(openSettings(), COMPLAINTS);
    // Option 3 is expected to be sent as reason 3.
    complaint.findViewById(R.id.rb_option_3).performClick();
    ((EditText) complaint.findViewById(R.id.et_input)).setText("  He asked for money  ");
    click(complaint.findViewById(R.id.tv_submit));

    // The screen finishes as soon as submit is clicked, before the server answers, so the toast is
    // awaited afterwards.
    assertTrue(complaint.isFinishing());
    await(() -> "Submitted".equals(latestToast()));
    Account.Complaint sent = me().complaints.get(0);
    assertEquals(3, sent.reason);
    // The description is trimmed: "  He asked for money  " is sent as "He asked for money".
    assertEquals("He asked for money", sent.description);
  }

  @Test
  public void complaintThatTheServerDoesNotTakeShowsNoConfirmation() {
    Activity complaint = open(openSettings(), COMPLAINTS);
    ((EditText) complaint.findViewById(R.id.et_input)).setText("spam");

    BackendRule.whileDown(() -> {
      click(complaint.findViewById(R.id.tv_submit));
      sleep(300);
      idle();
      // Even with the server down the screen still closes; only the missing toast and the empty
      // complaint list show that it failed.
      assertTrue(complaint.isFinishing());
      assertNull(latestToast());
    });
    assertTrue(me().complaints.isEmpty());
  }

  @Test
  public void theStoredLanguageIsReadAfterARestartAndTheCallScreenUsesIt() {
    home();
    // The first home() is needed so that ConfigPreferences exists before the language is stored.
    ConfigPreferences.getInstance().putString2("user_locale", "ar");
    try {
      // A restart: the new process makes its LocaleManager anew, which reads the stored language.
      LocaleManager.instance = null;
      home();

      assertEquals("ar", LocaleManager.getInstance().getLocale().getLanguage());
      assertTrue(LayoutUtils.isRtlLayout());
      // Only create() is run: it is enough to read the configuration the call screen's resources
      // use.
      Activity call = Robolectric.buildActivity(NabuLiveActivity.class, new Intent()).create().get();
      assertEquals("ar", call.getResources().getConfiguration().getLocales().get(0).getLanguage());
    } finally {
      // Clears the language and the singleton so later tests in this process start in the default
      // locale.
      ConfigPreferences.getInstance().putString2("user_locale", "");
      LocaleManager.instance = null;
    }
  }

  /** Home, the mine tab, its settings row: the settings page (host type 7). */
  private static Activity openSettings() {
    return openSettings(home());
  }

  static Activity openSettings(NabuHomeActivity home) {
    click(textView(home.findViewById(R.id.home_bar), home.getString(R.string.home_tab_mine)));
    // The mine page's requests finish before vip_layout is clicked; the host type check below
    // confirms the click opened settings (7).
    Screens.settle(); // my page has loaded what it shows
    click(home.findViewById(R.id.vip_layout));
    Activity settings = next(home);
    assertEquals(7, settings.getIntent().getIntExtra("host_type", 0));
    assertTrue(settings instanceof NabuHostActivity);
    return settings;
  }

  /** Clicks the settings row and brings up the screen it opens. */
  private static Activity open(Activity settings, int position) {
    click(row(settings, position));
    return next(settings);
  }

  static View row(Activity settings, int position) {
    RecyclerView list = settings.findViewById(R.id.setting_rv);
    View row = list.findViewHolderForAdapterPosition(position).itemView;
    assertNotNull(row);
    return row;
  }

  /** The first text view under the view showing exactly the text, or null. */
  static TextView textView(View view, String text) {
    // Matches the exact text and, unlike Screens.findText, also finds views that are not shown.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = textView(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static Account me() {
    // Needs a logged-in user; it returns the backend's live account object, so changes on the
    // server show up in its fields.
    return BackendRule.start().account(UserSession.getInstance().getLoginUser().getUserId());
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }
}
