package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static com.selnevex.chat.Screens.latestToast;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.anchor.detail.AnchorDetailFragment;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuHostActivity;
import com.selnevex.chat.data.api.AnchorApi;
import com.selnevex.chat.module.message.MessagesViewPager;
import com.selnevex.chat.util.network.ApiClient;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.server.Account;

/**
 * The messages area: the chat with a host (from the host's detail), the messages tab's pages, gifts
 * in chat and the unread badge, on the IM stand-in, where a host's side sends through the test.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
  private static final String HOST = "200001";

  @After
  public void leave() {
    Screens.closeAll();
    Screens.newInstall();
  }

  @Test
  public void aChatFromTheDetailAddsTheHostSendsTheTypedTextAndShowsTheReply() {
    Activity chat = openChat(HOST);
    String me = V2TIMManager.getInstance().getLoginUser();

    assertTrue(V2TIMManager.getFriendshipManager().getFriendsOf(me).contains(HOST));
    send(chat, "Hello Emma");
    assertEquals("Hello Emma", lastText(V2TIMManager.getInstance().getMailbox(HOST)));
    V2TIMManager.getInstance().sendC2CTextMessageAs(HOST, "Hi, nice to meet you", me);
    Screens.idle();

    List<String> shown = texts(chat.getWindow().getDecorView());
    assertTrue(shown.toString(), shown.containsAll(List.of("Emma", "Hello Emma", "Hi, nice to meet you")));
  }

  @Test
  public void theMessagesTabListsAHostsMessageWithTheServersNameAndARowOpensTheChat() {
    NabuHomeActivity home = Screens.home();
    await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    V2TIMManager.getInstance().sendC2CTextMessageAs("200002", "Are you there?", V2TIMManager.getInstance().getLoginUser());
    Screens.clickText(home.getWindow().getDecorView(), "Messages");
    View page = page(home, 0);
    await(() -> texts(page).containsAll(List.of("Lucía", "Are you there?", "1")));

    Screens.clickText(page, "Are you there?");
    Activity chat = Screens.next(home);
    assertTrue(texts(chat.getWindow().getDecorView()).containsAll(List.of("Lucía", "Are you there?")));
  }

  @Test
  public void homesMessagesTabCountsUnreadMessagesAndReadingThemClearsTheCount() {
    NabuHomeActivity home = Screens.home();
    await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    Screens.clickText(home.getWindow().getDecorView(), "Messages");
    String me = V2TIMManager.getInstance().getLoginUser();
    V2TIMManager.getInstance().sendC2CTextMessageAs("200005", "Hello?", me);
    V2TIMManager.getInstance().sendC2CTextMessageAs("200005", "Still there?", me);
    TextView badge = home.findViewById(R.id.home_unread_badge);
    awaitFor(() -> badge.isShown() && "2".contentEquals(badge.getText()));

    Screens.clickText(page(home, 0), "Still there?");
    Screens.next(home);
    awaitFor(() -> !badge.isShown());
  }

  @Test
  public void friendsListsTheHostsTheUserFollowsNewestFirstAndARowOpensTheDetail() {
    NabuHomeActivity home = Screens.home();
    AnchorApi api = ApiClient.getRetrofit().create(AnchorApi.class);
    api.follow("200003").blockingFirst();
    api.follow("200004").blockingFirst();
    Screens.clickText(home.getWindow().getDecorView(), "Messages");
    Screens.clickText(home.getWindow().getDecorView(), "Friends");
    View page = page(home, 1);
    await(() -> texts(page).containsAll(List.of("Valentina", "Sofía")));
    assertTrue(texts(page).indexOf("Valentina") < texts(page).indexOf("Sofía"));

    Screens.clickText(page, "Sofía");
    FragmentActivity detail = Screens.next(home);
    await(() -> texts(detail.getWindow().getDecorView()).contains("ID: 200003"));
  }

  @Test
  public void historyListsTheUsersCallsNewestFirstWithTheirLength() {
    NabuHomeActivity home = Screens.homeOnDevice("seed-udid-alice");
    Screens.clickText(home.getWindow().getDecorView(), "Messages");
    Screens.clickText(home.getWindow().getDecorView(), "History");
    View page = page(home, 2);
    await(() -> texts(page).contains("Emma"));
    List<String> rows = texts(page);
    assertEquals(List.of("Sofía", "Missed"), rows.subList(rows.indexOf("Sofía"), rows.indexOf("Sofía") + 2));
    assertEquals(List.of("Emma", "01:05"), rows.subList(rows.indexOf("Emma"), rows.indexOf("Emma") + 2));
    assertTrue(rows.indexOf("Sofía") < rows.indexOf("Emma"));
  }

  @Test
  public void blankTextIsNotSentAndASendWithoutIMSaysItWasNotSent() {
    Activity chat = openChat(HOST);
    int sent = V2TIMManager.getInstance().getMailbox(HOST).size();
    send(chat, "   ");
    assertEquals(sent, V2TIMManager.getInstance().getMailbox(HOST).size());

    V2TIMManager.getInstance().logout(null);
    send(chat, "Anyone?");
    assertEquals("Message not sent", latestToast());
    assertEquals(sent, V2TIMManager.getInstance().getMailbox(HOST).size());
  }

  @Test
  public void aGiftPickedInTheChatIsChargedOnTheServerAndSentToTheHost() {
    Activity chat = openChatFrom(Screens.homeOnDevice("seed-udid-mia"), HOST);
    Account me = BackendRule.start().account(V2TIMManager.getInstance().getLoginUser());
    long gems = me.gems;

    pickGift(chat, "20");

    await(() -> V2TIMManager.getInstance().getMailbox(HOST).size() > 0
        && "g102".equals(giftId(last(V2TIMManager.getInstance().getMailbox(HOST)))));
    assertEquals(gems - 20, me.gems);
    assertEquals(HOST, me.coinRecords.get(me.coinRecords.size() - 1).toUid);
  }

  @Test
  public void aHostsGiftRequestIsAnsweredWithThatGift() {
    Activity chat = openChatFrom(Screens.homeOnDevice("seed-udid-mia"), HOST);
    Account me = BackendRule.start().account(V2TIMManager.getInstance().getLoginUser());
    long gems = me.gems;
    requestGift(me.userId);

    Screens.clickText(chat.getWindow().getDecorView(), "Send gift");

    await(() -> V2TIMManager.getInstance().getMailbox(HOST).size() > 0
        && "g101".equals(giftId(last(V2TIMManager.getInstance().getMailbox(HOST)))));
    assertEquals(gems - 10, me.gems);
  }

  @Test
  public void tooFewCoinsOpenTheCoinStoreForAPickedGiftAndForARequest() {
    Activity chat = openChat(HOST);
    int sent = V2TIMManager.getInstance().getMailbox(HOST).size();
    pickGift(chat, "10");
    assertNotNull(((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("CoinStoreFragment"));

    requestGift(V2TIMManager.getInstance().getLoginUser());
    Screens.clickText(chat.getWindow().getDecorView(), "Send gift");
    Fragment conversation = ((FragmentActivity) chat).getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    assertNotNull(conversation.getChildFragmentManager().findFragmentByTag("CoinStore"));
    assertEquals(sent, V2TIMManager.getInstance().getMailbox(HOST).size());
  }

  /** Waits, letting the app's delayed work run, until the condition holds. */
  private static void awaitFor(java.util.function.BooleanSupplier condition) {
    await(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return condition.getAsBoolean();
    });
  }

  /** Opens the gift panel and taps the gift of that price. */
  private static void pickGift(Activity chat, String price) {
    click(chat.findViewById(R.id.gift));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    Screens.clickText(chat.findViewById(R.id.chat_gift_panel), price);
  }

  /** The host asks the user for a Rose, as the host's app does. */
  private static void requestGift(String userId) {
    String content = "{\"userId\":\"" + HOST + "\",\"title\":\"Rose\",\"giftId\":\"g101\","
        + "\"giftUrl\":\"https://example.invalid/gifts/rose.png\"}";
    V2TIMManager.getInstance().sendC2CCustomMessageAs(HOST,
        ("{\"businessID\":\"request_gift\",\"content\":" + JSON.toJSONString(content) + "}").getBytes(),
        userId);
    Screens.idle();
  }

  private static V2TIMMessage last(List<V2TIMMessage> messages) {
    return messages.get(messages.size() - 1);
  }

  /** The gift of a "gift" message (a MessageCustom envelope with JSON content), else null. */
  private static String giftId(V2TIMMessage message) {
    if (message.getCustomElem() == null) return null;
    JSONObject envelope = JSON.parseObject(new String(message.getCustomElem().getData()));
    return "gift".equals(envelope.getString("businessID"))
        ? JSON.parseObject(envelope.getString("content")).getString("giftId") : null;
  }

  /** The messages tab's page (0 conversations, 1 friends, 2 history). */
  private static View page(NabuHomeActivity home, int index) {
    MessagesViewPager pager = home.findViewById(R.id.message_vp);
    return pager.getMFragments().get(index).getView();
  }

  /** Home, then the host's detail, then its chat button; IM has logged the new user in. */
  static Activity openChat(String hostId) {
    return openChatFrom(Screens.home(), hostId);
  }

  static Activity openChatFrom(NabuHomeActivity home, String hostId) {
    await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    NabuHostActivity.start(home, 6, AnchorDetailFragment.createArguments(hostId));
    FragmentActivity detail = Screens.next(home);
    await(() -> texts(detail.getWindow().getDecorView()).contains("ID: " + hostId));
    click(detail.findViewById(R.id.view_message));
    return Screens.next(detail);
  }

  /** Types the text and taps send, as a user does: the input takes focus and the bar shows send. */
  static void send(Activity chat, String text) {
    EditText input = chat.findViewById(R.id.edit_text);
    input.requestFocus();
    input.setText(text);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertTrue(chat.findViewById(R.id.send).isShown());
    click(chat.findViewById(R.id.send));
  }

  private static String lastText(List<V2TIMMessage> messages) {
    return last(messages).getTextElem().getText();
  }

  static MessageLayout list(Activity chat) {
    return chat.findViewById(R.id.chat_message_layout);
  }
}
