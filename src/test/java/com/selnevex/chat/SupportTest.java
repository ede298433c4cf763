/*
 * Walks from home through Mine and Settings into the support module's chat and checks it against
 * the SupportBot endpoint. It covers bot answers, feedback and ratings, operator conversations,
 * withdrawn lines, unread counts and the home badge, reconnection, offline sends, the push token
 * and picture upload. The static helpers are shared with SupportFaqTest: openFaq clicks the
 * settings row, waits for the FAQ downloads and launches OPActivity, openSupport then switches to
 * the Help tab, and leave backs out and waits for the MQTT link to close. lastOpened holds the
 * support screen launched most recently, so the @After hook can leave it when a test did not.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static com.selnevex.chat.Screens.home;
import static com.selnevex.chat.Screens.idle;
import static com.selnevex.chat.Screens.next;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.language.ChatDataGateway;
import com.miraro.chatbot.language.FaqDataGateway;
import com.miraro.chatbot.mqtt.MqttManager;
import com.alibaba.fastjson.JSONObject;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.session.BadgeCounter;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.server.SupportBot;
import stub.server.SupportEndpoints;
import stub.server.SupportFaqs;

/** The support chat from the app's start: home, mine, settings, the FAQ row, and the chat's help tab. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
  /**
   * Adapter position of the FAQ row in the settings RecyclerView, the row openFaq clicks.
   */
  private static final int FAQ = 2;

  @Test
  public void settingsFaqRowOpensSupportAndTheBotAnswersAQuestion() {
    Activity support = openSupport();
    SupportBot bot = bot();
    // Questions are asked only once the MQTT link is connected and ready. A question sent while
    // the link is down is not sent, as the reconnect test shows.
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);

    ask(support, "How can I buy coins?");
    await(() -> texts(content(support)).contains("Open Mine, tap Coins, pick a pack and pay with Google Play. The coins reach your balance at once."));
    assertTrue(texts(content(support)).contains("How can I buy coins?"));
    // The bot recorded the question for the support user on the alice.message.chat topic, under
    // the msg key.
    assertEquals("How can I buy coins?", last(bot.received(supportUser(), "alice.message.chat")).getString("msg"));
  }

  @Test
  public void theConversationListsSupportRowOpensTheBotChatWhereAnswersRatingsAndReasonsComeOnce() {
    NabuHomeActivity home = home();
    Screens.clickText(home.findViewById(R.id.home_bar), "Messages");
    await(() -> SettingsTest.textView(home.getWindow().getDecorView(), "Customer service") != null);
    // The click goes to the parent of the matching text view, the row that holds it.
    click((View) SettingsTest.textView(home.getWindow().getDecorView(), "Customer service").getParent());

    Intent[] started = new Intent[1];
    // The started intent is read from the application's shadow and launched by hand, and
    // lastOpened is set so the @After hook leaves this screen.
    await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    assertEquals(ChatMainActivity.class.getName(), started[0].getComponent().getClassName());
    lastOpened = Screens.launch(ChatMainActivity.class, started[0]);
    idle();
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    Activity support = lastOpened;
    assertTrue(support.findViewById(R.id.aihelp_msg_list).isShown());

    ask(support, "How do I block a user?");
    await(() -> texts(content(support)).contains("Helpful"));
    idle();
    // Collections.frequency counts the occurrences, and the Helpful prompt must appear exactly
    // once after the pending work has run.
    assertEquals(1, java.util.Collections.frequency(texts(content(support)), "Helpful"));

    SupportBot bot = bot();
    bot.askForRating(supportUser());
    await(() -> texts(content(support)).contains("Rate our support"));
    idle();
    assertEquals(1, java.util.Collections.frequency(texts(content(support)), "Rate our support"));
    ((android.widget.RatingBar) support.findViewById(R.id.aihelp_ratingBar1)).setRating(2);
    idle();
    View firstReason = support.findViewById(R.id.aihelp_ctv_evaluation_suggest_one);
    android.view.ViewGroup reasons = (android.view.ViewGroup) firstReason.getParent();
    int shown = 0;
    for (int i = 0; i < reasons.getChildCount(); i++) shown += reasons.getChildAt(i).isShown() ? 1 : 0;
    assertEquals("the seed's three reasons", 3, shown);
    // The count is taken before submitting, so the wait below looks for one new evaluate message
    // whatever came before.
    int ratings = bot.received(supportUser(), "alice.chat.evaluate").size();
    click(firstReason);
    click(support.findViewById(R.id.aihelp_rl_btn_evaluation));
    await(() -> bot.received(supportUser(), "alice.chat.evaluate").size() > ratings);
    // After settling, exactly one more evaluate message must have arrived, and its star_index 2
    // matches the rating set above.
    Screens.settle();
    assertEquals(ratings + 1, bot.received(supportUser(), "alice.chat.evaluate").size());
    assertEquals(2, last(bot.received(supportUser(), "alice.chat.evaluate")).getIntValue("star_index"));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void anOperatorLineSentWhileAwayShowsWhenTheRowOpensTheChatAndIsRead() throws Exception {
    SupportBot bot = bot();
    Activity first = openSupport();
    View prompt = first.findViewById(R.id.aihelp_tv_op_conversation);
    await(() -> prompt.isShown());
    // Clicking the prompt switches to the operator conversation before the screen is left.
    click(prompt);
    leave(first);
    Screens.closeAll(); // Android destroys the closed chat screen: the chat no longer takes the lines
    // The badge is reset so that the single operator line raises it to exactly 1.
    BadgeCounter.InstanceProvider.getInstance().setFriendCount(0);
    bot.operatorSays(supportUser(), "Your coins have arrived.");
    await(() -> BadgeCounter.InstanceProvider.getInstance().getFriendCount() == 1);

    NabuHomeActivity home = Screens.launch(NabuHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NabuHomeActivity.class));

    Screens.clickText(home.findViewById(R.id.home_bar), "Messages");
    await(() -> SettingsTest.textView(home.getWindow().getDecorView(), "Customer service") != null);
    View row = (View) SettingsTest.textView(home.getWindow().getDecorView(), "Customer service").getParent();
    // The row shows the unread count 1 before it is opened.
    await(() -> texts(row).contains("1"));
    click(row);
    Intent[] started = new Intent[1];
    await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    // The screen is launched from whatever class the row's intent names.
    Activity support = Screens.launch((Class<Activity>) Class.forName(started[0].getComponent().getClassName()), started[0]);
    lastOpened = support;
    idle();
    Screens.clickText(content(support), "Help");
    await(() -> texts(content(support)).contains("Your coins have arrived."));
    // An unread count of 0 on the bot side shows that the opened chat marked the line as read.
    await(() -> bot.unread(supportUser()) == 0);
  }

  @Test
  public void aSupportChatOpenedAgainShowsTheConversationSoFar() {
    NabuHomeActivity home = home();
    Activity first = openSupport(home);
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    ask(first, "How can I buy coins?");
    String answer = "Open Mine, tap Coins, pick a pack and pay with Google Play. The coins reach your balance at once.";
    await(() -> texts(content(first)).contains(answer));
    // Leaving closes the link, so the second open has to bring back the earlier question and
    // answer.
    leave(first);

    Activity again = openSupport(home);
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    await(() -> texts(content(again)).containsAll(List.of("How can I buy coins?", answer)));
  }

  @Test
  public void thePromptOpensTheOperatorConversationAndLeavingSendsTheFeedbackAndClosesTheLink() {
    Activity support = openSupport();
    SupportBot bot = bot();
    View prompt = support.findViewById(R.id.aihelp_tv_op_conversation);
    await(() -> prompt.isShown());
    assertEquals("Chat with our support staff", ((android.widget.TextView) prompt).getText().toString());
    click(prompt);
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    ask(support, "My coins did not arrive");
    await(() -> texts(content(support)).contains("My coins did not arrive"));
    await(() -> bot.inbox(supportUser()).contains("My coins did not arrive"));
    bot.operatorSays(supportUser(), "Let me check your order.");
    await(() -> texts(content(support)).contains("Let me check your order."));
    await(() -> bot.unread(supportUser()) == 0);

    // Logouts are counted first, so the wait finds the logout sent by this leave, which is read at
    // index logouts.
    int logouts = bot.received(supportUser(), "logout").size();
    support.onBackPressed();
    idle();
    // The first back press leaves the screen open, and only the second finishes it.
    assertTrue(!support.isFinishing());
    support.onBackPressed();
    idle();
    assertTrue(support.isFinishing());
    await(() -> bot.received(supportUser(), "logout").size() > logouts);
    assertEquals(1, bot.received(supportUser(), "logout").get(logouts).getIntValue("type"));
    // Finishing the screen also closes the MQTT link.
    await(() -> !MqttManager.isConnected());
  }

  @Test
  public void aFaqAnswerIsLikedAndTheClosedConversationIsRated() {
    Activity support = openSupport();
    SupportBot bot = bot();
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    ask(support, "How do I block a user?");
    await(() -> texts(content(support)).contains("Helpful"));
    Screens.clickText(content(support), "Helpful");
    await(() -> texts(content(support)).contains("Thanks for your feedback."));
    // Helpful sends isLike "1", and the Helpful button is gone once answered.
    assertEquals("1", last(bot.received(supportUser(), "alice.faq.like")).getString("isLike"));
    assertTrue(!texts(content(support)).contains("Helpful"));

    bot.askForRating(supportUser());
    await(() -> texts(content(support)).contains("Rate our support"));
    assertTrue(texts(content(support)).containsAll(List.of("Poor", "Great")));
    int ratings = bot.received(supportUser(), "alice.chat.evaluate").size();
    // Submitted without touching the stars, the rating goes out with star_index 5.
    click(support.findViewById(R.id.aihelp_rl_btn_evaluation));
    await(() -> bot.received(supportUser(), "alice.chat.evaluate").size() > ratings);
    assertEquals(5, last(bot.received(supportUser(), "alice.chat.evaluate")).getIntValue("star_index"));
  }

  @Test
  public void anOperatorLineIsWithdrawnAndUnreadLinesReachTheHomeBadge() {
    Activity support = openSupport();
    SupportBot bot = bot();
    View prompt = support.findViewById(R.id.aihelp_tv_op_conversation);
    await(() -> prompt.isShown());
    click(prompt);
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    // operatorSays returns the line's key, which the pushWithdraw payload passes as withdrawkey so
    // that only this line is removed.
    long first = bot.operatorSays(supportUser(), "Your order is 4711.");
    bot.operatorSays(supportUser(), "Sorry, wrong customer.");
    await(() -> texts(content(support)).contains("Sorry, wrong customer."));
    assertTrue(texts(content(support)).contains("Your order is 4711."));
    bot.push(supportUser(), "pushWithdraw", JSONObject.parseObject("{\"withdrawkey\":\"" + first + "\"}"));
    await(() -> !texts(content(support)).contains("Your order is 4711."));
    await(() -> bot.unread(supportUser()) == 0);

    // Two back presses leave the operator conversation and close the screen, as in the prompt test
    // above.
    support.onBackPressed();
    support.onBackPressed();
    idle();
    await(() -> !MqttManager.isConnected());
    Screens.closeAll(); // Android destroys the closed chat screen: the chat no longer takes the lines
    BadgeCounter.InstanceProvider.getInstance().setFriendCount(0);
    bot.operatorSays(supportUser(), "Your coins have arrived.");
    await(() -> BadgeCounter.InstanceProvider.getInstance().getFriendCount() == 1);
  }

  @Test
  public void withoutANetworkNothingIsSentAndAnEmptyQuestionIsDropped() {
    Activity support = openSupport();
    SupportBot bot = bot();
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    int asked = bot.received(supportUser(), "alice.message.chat").size();
    EditText input = support.findViewById(R.id.aihelp_input_edit);

    // Whitespace only: the input is cleared, and the count check below shows that nothing was
    // sent.
    ask(support, "   ");
    assertEquals("", input.getText().toString());

    ConnectivityManager cm = (ConnectivityManager) support.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = cm.getActiveNetworkInfo();
    // A null active network makes the send fail with the connection toast. The saved NetworkInfo
    // is put back afterwards.
    shadowOf(cm).setActiveNetworkInfo(null);
    ask(support, "How do I buy coins?");
    assertEquals("The connection was lost. Please check your network.", Screens.latestToast());
    shadowOf(cm).setActiveNetworkInfo(network);

    // The count taken before both asks is unchanged, so neither the blank question nor the offline
    // one reached the bot.
    assertEquals(asked, bot.received(supportUser(), "alice.message.chat").size());
    ask(support, "How do I buy coins?");
    await(() -> texts(content(support)).contains("Open Mine, tap Coins, pick a pack and pay with Google Play. The coins reach your balance at once."));
  }

  @Test
  public void whenTheLinkDropsTheNextQuestionConnectsTheChatAgain() throws InterruptedException {
    Activity support = openSupport();
    SupportBot bot = bot();
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    // Login and chat counts are taken before the drop, so the reconnect shows up as a new login
    // and a dropped question as no new chat message.
    int logins = bot.received(supportUser(), "login").size();
    int asked = bot.received(supportUser(), "alice.message.chat").size();

    bot.dropLink();
    try {
      await(() -> !MqttManager.isConnected());
      // The outage outlasts the client's own five reconnect attempts (after (10 ms x n)^2: the last about 3 s on).
      Thread.sleep(8_000);
    } finally {
      // restoreLink runs in finally, so a failed wait does not leave the link down for later
      // tests.
      bot.restoreLink();
    }
    // The question that finds the link down is not sent: the chat connects and logs in again.
    ask(support, "Why does a video call end by itself?");
    await(() -> MqttManager.isConnected() && bot.received(supportUser(), "login").size() > logins);
    assertEquals(asked, bot.received(supportUser(), "alice.message.chat").size());
    // With the link back, the same question is sent and answered.
    ask(support, "Why does a video call end by itself?");
    await(() -> texts(content(support)).contains("A call ends when your coins run out or the connection drops. Check your balance and your network."));
  }

  @Test
  public void thePushTokenReachesTheSupportServerAtAConfigRefreshOnceTheChatIsConnected() {
    SupportEndpoints server = SupportEndpoints.of(BackendRule.start());
    // Set to 1 for this test only. The finally block puts it back to 0 so other tests run with 0.
    server.setInitPeriod(1);
    try {
      NabuHomeActivity home = home();
      // The push token the backend handed the app (a code 102 reply).
      UserSession.getInstance().setPushToken("push-7f21");
      openSupport(home);
      await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
      // The wait holds once the server's pushToken lookup returns the token the app was given.
      await(() -> "push-7f21".equals(server.pushToken("push-7f21")));
    } finally {
      server.setInitPeriod(0);
      // Cleared so later tests start without this push token.
      UserSession.getInstance().setPushToken(null);
    }
  }

  @Test
  public void aPickedPictureIsUploadedAndSentToTheOperator() throws Exception {
    Activity support = openSupport();
    SupportBot bot = bot();
    View prompt = support.findViewById(R.id.aihelp_tv_op_conversation);
    await(() -> prompt.isShown());
    click(prompt);
    await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    bot.operatorSays(supportUser(), "Please send a photo of the receipt.");
    await(() -> texts(content(support)).contains("Please send a photo of the receipt."));

    click(support.findViewById(R.id.aihelp_open_album));
    // The album button starts an ACTION_PICK for result, and the test answers it with a file Uri.
    Intent pick = shadowOf(support).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // A small file in the cache dir serves as the picture, and its bytes are compared with what
    // the upload URL serves.
    java.io.File photo = new java.io.File(support.getCacheDir(), "receipt.jpg");
    byte[] bytes = "a photo of the receipt".getBytes(java.nio.charset.StandardCharsets.UTF_8);
    java.nio.file.Files.write(photo.toPath(), bytes);
    shadowOf(support).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));

    await(() -> !bot.inbox(supportUser()).isEmpty());
    // The last line in the operator's inbox is the uploaded picture's URL, and fetching it must
    // return the same bytes.
    String url = last(bot.inbox(supportUser()));
    try (java.io.InputStream in = new java.net.URL(url).openStream()) {
      assertTrue(java.util.Arrays.equals(bytes, in.readAllBytes()));
    }
    // Exactly one sent picture is shown in the conversation.
    await(() -> shownPictures(content(support)) == 1);
  }

  @After
  public void leaveSupport() {
    leaveLast();
  }

  // ---- helpers ----

  private static Activity lastOpened;

  /** Leaves the support screen opened last, unless the test did; its screens close while its app stands. */
  static void leaveLast() {
    // Skipped when the test already finished the screen, so leave is not run on it twice.
    if (lastOpened != null && !lastOpened.isFinishing()) {
      leave(lastOpened);
    }
    lastOpened = null;
    Screens.closeAll();
  }

  /** Once its chat is connected, back until the support screen closes; its link closes too. */
  static void leave(Activity support) {
    // up records whether the link came up. An AssertionError from await means it did not, and then
    // there is no disconnect to wait for.
    boolean up = true;
    try {
      await(() -> MqttManager.isConnected() && MqttManager.mqttReady);
    } catch (AssertionError neverUp) {
      // A link that has not come up by now has nothing to close (the jobs' tests wait for it themselves).
      up = false;
    }
    // At most three back presses, each followed by idle(). The operator conversation needs two.
    for (int i = 0; i < 3 && !support.isFinishing(); i++) {
      support.onBackPressed();
      idle();
    }
    // Fails if three presses did not finish the screen.
    assertTrue(support.isFinishing());
    if (up) {
      await(() -> !MqttManager.isConnected());
    }
    Screens.destroy(support); // as Android does with a finished screen: its chat's flags reset
  }

  /** The sent pictures shown in the conversation. */
  static int shownPictures(View view) {
    // Hidden subtrees count 0. Each shown view with the upload image id counts 1, and a group adds
    // its children's counts recursively.
    if (!view.isShown()) return 0;
    int n = view.getId() == R.id.aihelp_upload_img ? 1 : 0;
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        n += shownPictures(((android.view.ViewGroup) view).getChildAt(i));
      }
    }
    return n;
  }

  static <T> T last(List<T> list) {
    // Throws IndexOutOfBoundsException on an empty list.
    return list.get(list.size() - 1);
  }

  static SupportBot bot() {
    // The bot belongs to the backend reached through BackendRule.start(), like every endpoint used
    // here.
    return SupportEndpoints.of(BackendRule.start()).bot();
  }

  /** The user id the support chat knows the app's user by (its id, else the device id). */
  static String supportUser() {
    String id = ElvaSession.getInstance().getSettings().getUserId();
    // A null or empty user id falls back to the chat model's device id.
    return id == null || id.isEmpty() ? ElvaSession.getInstance().getModel().getDeviceId() : id;
  }

  static View content(Activity a) {
    return a.findViewById(android.R.id.content);
  }

  /** Types the text into the chat's input and taps send. */
  static void ask(Activity support, String text) {
    EditText input = support.findViewById(R.id.aihelp_input_edit);
    // The text is set and idle() runs before the send click, so the send button sees the typed
    // text.
    input.setText(text);
    idle();
    click(support.findViewById(R.id.aihelp_input_send_btn));
  }

  /** Home, mine, settings, FAQ, then the help tab: the support chat, once the module has started. */
  static Activity openSupport() {
    return openSupport(home());
  }

  static Activity openSupport(NabuHomeActivity home) {
    Activity support = openFaq(settings(home));
    // The Help tab holds the chat, so clicking it by its text switches the support screen to the
    // chat.
    Screens.clickText(content(support), "Help");
    return support;
  }

  /** Home, mine, settings. */
  static Activity settings(NabuHomeActivity home) {
    // Clicks the Mine tab by its label and then vip_layout, whose started screen next() returns as
    // settings.
    click(SettingsTest.textView(home.findViewById(R.id.home_bar), home.getString(R.string.home_tab_mine)));
    click(home.findViewById(R.id.vip_layout));
    return next(home);
  }

  /**
   * Settings' FAQ row: the support screen on its first tab, once the module has started and its
   * config load's FAQ downloads (the full list, the tabs' list, the form list) were answered.
   */
  static Activity openFaq(Activity settings) {
    // Default condition: both the FAQ groups and the chat's FAQ groups are stored and non-empty.
    return openFaq(settings, () -> !new FaqDataGateway().getFaqGroups().isEmpty() && !new ChatDataGateway().getAllFaqGroups().isEmpty());
  }

  /** The support screen, once its FAQ downloads were answered and, if anything was, what arrived is stored. */
  static Activity openFaq(Activity settings, java.util.function.BooleanSupplier stored) {
    SupportFaqs faqs = SupportEndpoints.of(BackendRule.start()).faqs();
    // Requests are counted before the click, so the wait below finds the three downloads this open
    // makes.
    int asked = faqs.requests().size();
    RecyclerView list = settings.findViewById(R.id.setting_rv);
    click(list.findViewHolderForAdapterPosition(FAQ).itemView);
    Intent[] started = new Intent[1];
    await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    assertEquals(OPActivity.class.getName(), started[0].getComponent().getClassName());
    await(() -> faqs.requests().size() >= asked + 3);
    // The first request of this open decides the wait. An empty isrefresh, as sent when the
    // endpoint is down, means nothing arrives to store. Waiting on the condition then could hang
    // on a new install, where the groups stay empty, so the wait is skipped.
    if (!faqs.requests().get(asked).getString("isrefresh").isEmpty()) {
      await(stored);
    }
    // Launched only after the downloads were answered and stored, so the stored set is in place
    // when the screen is built.
    Activity support = Screens.launch(OPActivity.class, started[0]);
    idle();
    // Recorded so leaveLast can leave this screen after the test.
    lastOpened = support;
    return support;
  }
}
