/*
 * Checks the support module's FAQ, reached from the settings row: the tab strip's sections,
 * browsing sections down to an answer page, and suggestions while typing. It also checks which
 * isrefresh value each open sends: "1" on the first download or a changed set, "0" for an
 * unchanged set, and "" when the download fails with the stored set kept. Navigation comes from
 * SupportTest's helpers (settings, openFaq, openSupport, leave), and the requests the SupportFaqs
 * endpoint recorded are read back. The @After hook leaves the support screen SupportTest recorded
 * last, so its chat link is closed before the next test.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static com.selnevex.chat.Screens.clickText;
import static com.selnevex.chat.Screens.home;
import static com.selnevex.chat.Screens.idle;
import static com.selnevex.chat.Screens.next;
import static com.selnevex.chat.Screens.texts;
import static com.selnevex.chat.SupportTest.ask;
import static com.selnevex.chat.SupportTest.content;
import static com.selnevex.chat.SupportTest.leave;
import static com.selnevex.chat.SupportTest.openFaq;
import static com.selnevex.chat.SupportTest.openSupport;
import static com.selnevex.chat.SupportTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.language.FaqDataGateway;
import com.miraro.chatbot.mqtt.MqttManager;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.server.SupportEndpoints;
import stub.server.SupportFaqs;

/** The support FAQ from the app's start: its tabs, the FAQ browser, one answer, and search while typing. */
@RunWith(RobolectricTestRunner.class)
public class SupportFaqTest {
  @After
  public void leaveSupport() {
    SupportTest.leaveLast();
  }

  /**
   * The seeded sections in tab order. Help is always last, after the downloaded sections, and it
   * stays alone when nothing was downloaded.
   */
  private static final List<String> SECTIONS = List.of("Coins and payment", "Video calls", "Account", "Help");

  @Test
  public void theTabsShowTheSectionsAndAQuestionOpensItsAnswer() {
    Activity support = openFaq(settings(home()));
    assertEquals(SECTIONS, texts(support.findViewById(R.id.aihelp_mRadioGroup_content_IntegralShop)));
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady); // the chat has logged in before another screen covers it

    // Selecting the Video calls tab makes the pager show its page, which is the page searched for
    // the question row.
    clickText(content(support), "Video calls");
    clickRow(page(support), "Why does a video call end by itself?");
    assertAnswer(next(support), "Why does a video call end by itself?",
        "A call ends when your coins run out or the connection drops. Check your balance and your network.");
  }

  @Test
  public void theFaqButtonBrowsesTheSectionsDownToAnAnswer() {
    Activity support = openFaq(settings(home()));
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    click(support.findViewById(R.id.aihelp_ib_op_faqlist));
    Activity faq = next(support);
    // The FAQ list screen heads its sections with "Help center", and the Help tab is not among
    // them.
    assertEquals(List.of("Help center", "Coins and payment", "Video calls", "Account"), texts(content(faq)));

    clickText(content(faq), "Account");
    Activity section = next(faq);
    assertEquals(List.of("Account", "How do I block a user?"), texts(content(section)));
    clickText(content(section), "How do I block a user?");
    assertAnswer(next(section), "How do I block a user?",
        "Open the user's page, tap the menu and choose Block. Blocked users are listed in Settings, Blocked list.");
  }

  @Test
  public void anUnchangedSetIsKeptAndAChangedOneDownloadedAgain() {
    // The SupportFaqs endpoint records every request and also holds the FAQ set it serves, so the
    // test can read the isrefresh key sent and can change the set.
    SupportFaqs faqs = SupportEndpoints.of(BackendRule.start()).faqs();
    Activity settings = settings(home());
    leave(openFaq(settings));
    // The first open in the test downloads the tabs' list with isrefresh "1".
    assertEquals("1", lastTabsRequest(faqs).getString("isrefresh"));

    Activity again = openFaq(settings);
    // Opening again with the set unchanged sends "0", and the stored sections are still shown.
    assertEquals("0", lastTabsRequest(faqs).getString("isrefresh"));
    assertEquals(SECTIONS, texts(again.findViewById(R.id.aihelp_mRadioGroup_content_IntegralShop)));
    leave(again);

    // Adds a fourth downloaded section, Gifts, on the server side. The finally block removes it by
    // its id so the seeded set is back for other tests.
    faqs.add("en", "13", "Gifts", "1005", "How do I send a gift?", "Open a chat, tap the gift box and pick a gift.");
    try {
      // This condition waits until four downloaded groups are stored (the three seeded plus
      // Gifts). The default condition only asks for non-empty groups, which already holds from the
      // earlier open, so it would not wait for the new set.
      Activity changed = openFaq(settings, () -> new FaqDataGateway().getFaqGroups().size() == 4);
      assertEquals("1", lastTabsRequest(faqs).getString("isrefresh"));
      assertEquals(List.of("Coins and payment", "Video calls", "Account", "Gifts", "Help"),
          texts(changed.findViewById(R.id.aihelp_mRadioGroup_content_IntegralShop)));
    } finally {
      faqs.remove("1005");
    }
  }

  @Test
  public void aFailedDownloadKeepsTheStoredSet() {
    SupportFaqs faqs = SupportEndpoints.of(BackendRule.start()).faqs();
    Activity settings = settings(home());
    leave(openFaq(settings));
    // With the endpoint down, the next open sends an empty isrefresh, and the screen falls back to
    // the sections stored by the first open.
    faqs.setDown(true);
    try {
      Activity again = openFaq(settings);
      assertEquals("", lastTabsRequest(faqs).getString("isrefresh"));
      assertEquals(SECTIONS, texts(again.findViewById(R.id.aihelp_mRadioGroup_content_IntegralShop)));
    } finally {
      faqs.setDown(false);
    }
  }

  @Test
  public void aNewInstallWhoseDownloadFailsShowsOnlyTheHelpTab() {
    SupportFaqs faqs = SupportEndpoints.of(BackendRule.start()).faqs();
    // The endpoint is down before any set is stored, so the tab strip holds only the Help tab.
    faqs.setDown(true);
    try {
      Activity support = openFaq(settings(home()));
      assertEquals(List.of("Help"), texts(support.findViewById(R.id.aihelp_mRadioGroup_content_IntegralShop)));
    } finally {
      faqs.setDown(false);
    }
  }

  @Test
  public void typingSuggestsUpToThreeQuestionsAndAPickedOneIsAsked() {
    Activity support = openSupport();
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    EditText input = support.findViewById(R.id.aihelp_input_edit);
    ListView suggestions = support.findViewById(R.id.aihelp_alert_faq);

    // A query that matches nothing ("refund") leaves the suggestion list hidden.
    type(input, "refund");
    assertTrue(!suggestions.isShown());

    // "o" matches more questions than are shown, and the adapter holds at most three.
    type(input, "o");
    assertTrue(suggestions.isShown());
    assertEquals(3, suggestions.getAdapter().getCount());

    type(input, "block");
    assertEquals(List.of("How do I block a user?"), texts(suggestions));
    TextView row = (TextView) suggestions.getChildAt(0);
    assertEquals(1, ((Spanned) row.getText()).getSpans(0, row.length(), Object.class).length);
    // Picking the row fills the input with the question and hides the list. Asking it then brings
    // the stored answer into the chat.
    clickRow(suggestions, "How do I block a user?");
    assertEquals("How do I block a user?", input.getText().toString());
    assertTrue(!suggestions.isShown());
    ask(support, input.getText().toString());
    await(() -> texts(content(support)).contains(
        "Open the user's page, tap the menu and choose Block. Blocked users are listed in Settings, Blocked list."));
  }

  // ---- helpers ----

  /** The latest download of the tabs' list (faqs1): the key it sent and what it was answered. */
  private static JSONObject lastTabsRequest(SupportFaqs faqs) {
    JSONObject found = null;
    // The loop keeps overwriting found, so the last faqs1 request wins. The result is null if no
    // faqs1 request was recorded.
    for (JSONObject r : faqs.requests()) if ("faqs1".equals(r.getString("path"))) found = r;
    return found;
  }

  /** Types the text into the box in place of what it held (the box's own text changes, as typing does). */
  private static void type(EditText input, String text) {
    // Clearing and appending edit the input's Editable in place, which fires its text watchers the
    // way keystrokes would. idle() follows so the caller asserts only after that work.
    input.getText().clear();
    input.getText().append(text);
    idle();
  }

  /** The question and its answer on the answer screen. */
  private static void assertAnswer(Activity answer, String question, String text) {
    assertTrue(answer instanceof WebViewActivity);
    assertEquals(question, ((TextView) answer.findViewById(R.id.aihelp_faq_answer_title)).getText().toString());
    WebView web = answer.findViewById(R.id.aihelp_faq_answer_web);
    // The answer body is read from the data last passed to loadDataWithBaseURL, as recorded by the
    // WebView's shadow.
    assertEquals(text, shadowOf(web).getLastLoadDataWithBaseURL().data);
  }

  /** The page of the tab on screen. */
  private static View page(Activity support) {
    androidx.viewpager.widget.ViewPager pager = support.findViewById(R.id.aihelp_mViewPager_IntegralShop);
    // The pager's current item index picks the fragment from the FragmentStatePagerAdapter, and
    // that fragment's view is the page searched for rows.
    return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
  }

  /** Taps the list row that shows the text. */
  private static void clickRow(View root, String text) {
    // Takes a ListView as given, or else the first ListView found in the subtree.
    ListView list = root instanceof ListView ? (ListView) root : find(root, ListView.class);
    // Only attached children are scanned, so the row must be laid out. The position comes from the
    // row view because child index and adapter position differ once the list has scrolled.
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (texts(row).contains(text)) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
        return;
      }
    }
    // Fails with the list's texts when no row shows the text.
    throw new AssertionError("no row " + text + " in " + texts(list));
  }

  private static <T extends View> T find(View view, Class<T> type) {
    // Depth-first: the view itself is checked before its children, the first match wins, and null
    // comes back when nothing matches.
    if (type.isInstance(view)) return type.cast(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

}
