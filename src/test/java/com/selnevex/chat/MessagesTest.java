/*
 * Robolectric tests of chatting with hosts on the IM test hooks of V2TIMManager. getMailbox(host)
 * holds what the user sent that host, newest last. The sendC2C…As calls deliver a message from a
 * host to the user. Most tests wait for IM to log in after home opens, then open a chat through
 * the host's detail and its message button. They drive the input, panels and tabs, then check the
 * mailbox, the rendered texts and the server's account. Custom messages are a JSON envelope with
 * "businessID" and a "content" string that is itself JSON; sendAsHost builds them and businessId
 * and giftId read them back. Shared singletons such as the call queue are drained where an earlier
 * test may have filled them.
 */
package com.selnevex.chat;

import static com.selnevex.chat.Screens.await;
import static com.selnevex.chat.Screens.click;
import static com.selnevex.chat.Screens.latestToast;
import static com.selnevex.chat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.anchor.detail.AnchorDetailFragment;
import app.pricing.FakeVideoCallManager;
import com.selnevex.chat.activity.NabuConversationActivity;
import com.selnevex.chat.activity.NabuHomeActivity;
import com.selnevex.chat.activity.NabuHostActivity;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.sdks.LiveManager;
import com.selnevex.chat.data.model.other.FakeVideoCall;
import com.selnevex.chat.module.message.MessagesViewPager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stub.server.Account;

/**
 * The messages area: the chat with a host (from the host's detail), the messages tab's pages, gifts
 * in chat and the unread badge, on the IM stand-in, where a host's side sends through the test.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
  /**
   * The host most tests chat with; its id is also its IM user id.
   */
  private static final String HOST = "200001";

  @After
  public void leave() {
    Screens.closeAll();
    Screens.newInstall();
  }

  @Test
  public void aChatFromTheDetailAddsTheHostSendsTheTypedTextAndShowsTheReply() {
    // openChat returns only after IM has logged in, so sends from this chat can reach the host's
    // mailbox.
    Activity chat = openChat(HOST);
    String me = V2TIMManager.getInstance().getLoginUser();
    View buttons = chat.findViewById(R.id.cl_start);
    // The buttons' width is recorded before typing. After folding back from the input, the same
    // width shows the bar returned to its original layout.
    int buttonsWidth = buttons.getWidth();

    // Opening the chat from the detail made the host a friend of the user on IM.
    assertTrue(V2TIMManager.getFriendshipManager().getFriendsOf(me).contains(HOST));
    send(chat, "Hello Emma");
    assertEquals("Hello Emma", lastText(V2TIMManager.getInstance().getMailbox(HOST)));
    click(chat.findViewById(R.id.btn_fold));
    // idleFor advances the main looper's clock by 500 ms, so delayed layout work after the fold
    // runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(buttonsWidth, buttons.getWidth());   // back to the buttons, the input (its hint whole) starts where it did
    // Arguments are sender, text and receiver, so this reply goes from the host to the user.
    V2TIMManager.getInstance().sendC2CTextMessageAs(HOST, "Hi, nice to meet you", me);
    Screens.idle();

    List<String> shown = texts(chat.getWindow().getDecorView());
    assertTrue(shown.toString(), shown.containsAll(List.of("Emma", "Hello Emma", "Hi, nice to meet you")));
  }

  @Test
  public void aChatOpenedWithAGreetingSendsItOnceThoughLeftAndReturnedToAndShowsNoNullName() {
    NabuHomeActivity home = Screens.home();
    await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    // The size is taken before opening, so only messages sent by this chat count.
    int before = V2TIMManager.getInstance().getMailbox(HOST).size();
    // The greeting rides in the conversation URI built by the activity's companion; the middle
    // argument is left null.
    Intent open = new Intent(home, NabuConversationActivity.class)
        .setData(NabuConversationActivity.Companion.buildConversationUri(HOST, null, "Hi Emma"));
    // Built with an ActivityController so the lifecycle can be driven.
    // pause-stop-restart-start-resume replays the user leaving and coming back.
    ActivityController<NabuConversationActivity> chat = Robolectric.buildActivity(NabuConversationActivity.class, open).setup();
    try {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      chat.pause().stop().restart().start().resume();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      // Exactly one more message: the greeting was sent on open and not again on the return.
      assertEquals(before + 1, V2TIMManager.getInstance().getMailbox(HOST).size());
      assertEquals("Hi Emma", lastText(V2TIMManager.getInstance().getMailbox(HOST)));
      // A missing display name must not render as the text "null".
      assertFalse(texts(chat.get().getWindow().getDecorView()).contains("null"));
    } finally {
      // Destroys the controller-built activity even when an assertion fails.
      chat.pause().stop().destroy();
    }
  }

  @Test
  public void theMessagesTabListsAHostsMessageWithTheServersNameAndARowOpensTheChat() {
    NabuHomeActivity home = Screens.home();
    await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    // A message from another host, so the tab shows a conversation this test did not open.
    V2TIMManager.getInstance().sendC2CTextMessageAs("200002", "Are you there?", V2TIMManager.getInstance().getLoginUser());
    Screens.clickText(home.getWindow().getDecorView(), "Messages");
    View page = page(home, 0);
    // The row shows the server's name for the host, the message and an unread count of "1".
    await(() -> texts(page).containsAll(List.of("Lucía", "Are you there?", "1")));

    Screens.clickText(page, "Are you there?");
    Activity chat = Screens.next(home);
    assertTrue(texts(chat.getWindow().getDecorView()).containsAll(List.of("Lucía", "Are you there?")));
  }

  @Test
  public void aConversationsAvatarOpensTheHostAndALongPressDeletesIt() {
    NabuHomeActivity home = Screens.home();
    await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    // This host's conversation is created by an incoming message only.
    V2TIMManager.getInstance().sendC2CTextMessageAs("200006", "See you", V2TIMManager.getInstance().getLoginUser());
    Screens.clickText(home.getWindow().getDecorView(), "Messages");
    View page = page(home, 0);
    await(() -> texts(page).contains("See you"));
    // The row is captured now and reused after the detail has opened over home.
    View row = rowOf(page, "See you");

    click(row.findViewById(R.id.iv_avatar));
    FragmentActivity detail = Screens.next(home);
    await(() -> texts(detail.getWindow().getDecorView()).contains("ID: 200006"));

    // Long-pressing the same row opens a dialog whose "Delete conversation" item removes it.
    row.performLongClick();
    Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete conversation");
    assertEquals("Conversation deleted", latestToast());
    // The list drops the row asynchronously after the toast.
    await(() -> !texts(page).contains("See you"));
  }

  @Test
  public void homesMessagesTabCountsMessagesArrivingOnDiscoverAndReadingThemClearsTheCount() {
    NabuHomeActivity home = Screens.home();
    await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    // Lets earlier startup work finish, so both messages below are counted from a settled home.
    Screens.settle();
    String me = V2TIMManager.getInstance().getLoginUser();
    V2TIMManager.getInstance().sendC2CTextMessageAs("200005", "Hello?", me);
    V2TIMManager.getInstance().sendC2CTextMessageAs("200005", "Still there?", me);
    TextView badge = home.findViewById(R.id.home_unread_badge);
    // Two unread messages give the badge "2". awaitFor advances the clock, since the badge updates
    // through delayed work.
    awaitFor(() -> badge.isShown() && "2".contentEquals(badge.getText()));

    Screens.clickText(home.getWindow().getDecorView(), "Messages");
    await(() -> texts(page(home, 0)).contains("Still there?"));
    Screens.clickText(page(home, 0), "Still there?");
    // Opening the conversation reads it, which must clear the badge.
    Screens.next(home);
    awaitFor(() -> !badge.isShown());
  }

  @Test
  public void friendsListsTheHostsTheUserFollowsNewestFirstAndARowOpensTheDetail() {
    NabuHomeActivity home = Screens.homeOnDevice("seed-udid-alice"); // follows Valentina, then Sofía
    Screens.clickText(home.getWindow().getDecorView(), "Messages");
    Screens.clickText(home.getWindow().getDecorView(), "Friends");
    View page = page(home, 1);
    await(() -> texts(page).containsAll(List.of("Valentina", "Sofía")));
    // Newest first: the later follow is listed above the earlier one.
    assertTrue(texts(page).indexOf("Valentina") < texts(page).indexOf("Sofía"));

    Screens.clickText(page, "Sofía");
    FragmentActivity detail = Screens.next(home);
    // The friend row opens the detail of the host it shows.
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
    // The pattern is formatted in the default time zone, as the page formats it, so the expected
    // strings match whatever zone the test runs in.
    java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("MM-dd HH:mm");
    // Each call row reads name, then length or "Missed", then time. The seeded missed call has no
    // length.
    assertEquals(List.of("Sofía", "Missed", time.format(1764690000000L)),
        rows.subList(rows.indexOf("Sofía"), rows.indexOf("Sofía") + 3));
    assertEquals(List.of("Emma", "01:05", time.format(1764600000000L)),
        rows.subList(rows.indexOf("Emma"), rows.indexOf("Emma") + 3));
    // The call with the larger timestamp is listed first.
    assertTrue(rows.indexOf("Sofía") < rows.indexOf("Emma"));
  }

  @Test
  public void blankTextIsNotSentAndASendWithoutIMSaysItWasNotSent() {
    Activity chat = openChat(HOST);
    int sent = V2TIMManager.getInstance().getMailbox(HOST).size();
    // Whitespace-only text is not sent, so the mailbox keeps its size.
    send(chat, "   ");
    assertEquals(sent, V2TIMManager.getInstance().getMailbox(HOST).size());

    // Only IM is logged out; the chat stays open and the send goes through the app's own path.
    V2TIMManager.getInstance().logout(null);
    send(chat, "Anyone?");
    assertEquals("Message not sent", latestToast());
    // The failed send adds nothing to the mailbox.
    assertEquals(sent, V2TIMManager.getInstance().getMailbox(HOST).size());
  }

  @Test
  public void aStickerAndAHeldVoiceNoteAreSentToTheHost() throws Exception {
    Activity chat = openChat(HOST);
    // RECORD_AUDIO is granted before the hold below records.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    click(chat.findViewById(R.id.sticker));
    // The sticker panel sends the tapped emoji as a text message.
    Screens.clickText(chat.findViewById(R.id.chat_sticker_panel), "😍");
    assertEquals("😍", lastText(V2TIMManager.getInstance().getMailbox(HOST)));

    View voice = chat.findViewById(R.id.voice);
    // Pressing starts a recording, shown by the wave view.
    voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    assertTrue(chat.findViewById(R.id.wave_view).isShown());
    // The recording is written under FileUtil's root in "record"; the last listed file is taken as
    // the current one.
    File[] recordings = new File(FileUtil.getRoot(), "record").listFiles();
    Files.write(recordings[recordings.length - 1].toPath(), new byte[] {1, 2, 3});  // what the microphone heard
    // Advancing 3 s before release makes the note at least 3 seconds long.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    voice.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));

    // The note is uploaded before it is sent, so the last mailbox message becomes "remote_voice"
    // only after the upload.
    await(() -> "remote_voice".equals(businessId(last(V2TIMManager.getInstance().getMailbox(HOST)))));
    // Two parses: the envelope first, then its "content" string.
    JSONObject note = JSON.parseObject(JSON.parseObject(new String(
        last(V2TIMManager.getInstance().getMailbox(HOST)).getCustomElem().getData())).getString("content"));
    assertTrue(note.getIntValue("duration") >= 3);
    // The uuid is the uploaded file's url on the backend, under files/.
    assertTrue(note.getString("uuid").startsWith(BackendRule.start().baseUrl() + "files/"));
    Screens.idle();
    // The row shows the duration in seconds followed by two apostrophes, e.g. 3''.
    assertTrue(texts(chat.getWindow().getDecorView()).contains(note.getIntValue("duration") + "''"));

    // Held again, dragged up into the cancel zone and let go there: the note is dropped, the microphone freed.
    int sent = V2TIMManager.getInstance().getMailbox(HOST).size();
    // A new hold starts a second recording.
    voice.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_DOWN, 10, 10, 0));
    Screens.idle();
    // Moving to y -500 puts the finger in the cancel zone before release.
    voice.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_MOVE, 10, -500, 0));
    voice.dispatchTouchEvent(MotionEvent.obtain(0, 6000, MotionEvent.ACTION_UP, 10, -500, 0));
    Screens.idle();
    assertFalse(AudioPlayer.getInstance().isRecording());
    assertEquals(sent, V2TIMManager.getInstance().getMailbox(HOST).size());
  }

  /**
   * A tall screen lets all ten rows be laid out at once, since the check below counts attached
   * children only.
   */
  @Test
  @Config(qualifiers = "w360dp-h2000dp")
  public void eachKindOfMessageFromTheHostShowsInItsOwnRow() {
    Activity chat = openChat(HOST);
    String me = V2TIMManager.getInstance().getLoginUser();
    V2TIMManager.getInstance().sendC2CTextMessageAs(HOST, "hello", me);
    // Each sendAsHost is one custom message type; the last uses a business id the app does not
    // know.
    sendAsHost(me, "gift", "{\"giftId\":\"g101\",\"giftUrl\":\"https://example.invalid/gifts/rose.png\"}");
    sendAsHost(me, "video_call_status", "{\"status\":\"CallWithOtherAccept\",\"duration\":\"01:05\"}");
    sendAsHost(me, "video_call_status", "{\"status\":\"CallWithRejected\"}");
    sendAsHost(me, "remote_voice", "{\"uuid\":\"https://example.invalid/v.m4a\",\"duration\":4}");
    sendAsHost(me, "remote_video", "{\"thumbnailUrl\":\"https://example.invalid/t.jpg\",\"videoPath\":\"https://example.invalid/v.mp4\"}");
    sendAsHost(me, "remote_image", "{\"imageUrl\":\"https://example.invalid/p.jpg\"}");
    sendAsHost(me, "request_gift", "{\"userId\":\"" + HOST + "\",\"title\":\"Rose\",\"giftId\":\"g101\"}");
    // An unknown business id falls back to CustomMessageHolder, which shows the fallback text.
    sendAsHost(me, "something_new", "{}");
    Screens.idle();

    MessageLayout list = list(chat);
    List<String> rows = new java.util.ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      rows.add(list.getChildViewHolder(list.getChildAt(i)).getClass().getSimpleName());
    }
    // A header, then one holder per message in send order. Both call statuses share
    // VideoCallStatusHolder.
    assertEquals(List.of("HeaderViewHolder", "FaceTextMessageHolder", "GiftMessageViewHolder", "VideoCallStatusHolder",
        "VideoCallStatusHolder", "AudioMessageHolder", "VideoMessageViewHolder", "ImageMessageViewHolder",
        "ReceivedGiftHolder", "CustomMessageHolder"), rows);
    // The accepted call shows its duration, the rejected one "Call declined", the voice note
    // "4''". The gift request shows its prompt and its send button.
    assertTrue(texts(list).containsAll(List.of("hello", "Call duration 01:05", "Call declined", "4''",
        "Wants this gift from you", "Send gift", "[This message can't be shown]")));
  }

  @Test
  public void imLogsInWithTheServersSignatureAndRoutesAHostsVideoAndGiftRequest() {
    Screens.home();
    // IM logs in on its own after home opens, with the signature the session got from the server.
    await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    String me = V2TIMManager.getInstance().getLoginUser();
    assertEquals(UserSession.getInstance().getLoginUser().getUserId(), me);
    assertEquals(BackendRule.start().account(me).imSig, UserSession.getInstance().getLoginUser().getTimSig());
    // The call manager is a shared instance; calls queued by earlier tests are drained so the poll
    // below sees only this one.
    while (FakeVideoCallManager.getSharedInstance().pollNextCall() != null) {} // an earlier test's calls

    sendAsHost(me, "virtual_video", "{\"videoId\":\"v9\",\"videoUrl\":\"" + BackendRule.start().baseUrl() + "files/none\"}");
    requestGift(me);

    FakeVideoCall[] call = new FakeVideoCall[1];
    // The "virtual_video" message is turned into a queued call, polled until it arrives.
    await(() -> (call[0] = FakeVideoCallManager.getSharedInstance().pollNextCall()) != null);
    assertEquals("v9", call[0].getVideoId());
    assertEquals(HOST, call[0].getUserId());
    // The gift request is published on LiveManager's giftRequests with its title.
    assertEquals("Rose", LiveManager.getInstance().giftRequests().getValue().title);
  }

  @Test
  public void aGiftPickedInTheChatIsChargedOnTheServerAndSentToTheHost() {
    // The seeded account for this device has gems enough for the gift.
    Activity chat = openChatFrom(Screens.homeOnDevice("seed-udid-mia"), HOST);
    // Account is the server's live record, so its fields read the balance after the charge.
    Account me = BackendRule.start().account(V2TIMManager.getInstance().getLoginUser());
    long gems = me.gems;

    // The gift priced "20" is g102, as the wait below shows.
    pickGift(chat, "20");

    await(() -> V2TIMManager.getInstance().getMailbox(HOST).size() > 0
        && "g102".equals(giftId(last(V2TIMManager.getInstance().getMailbox(HOST)))));
    // The server charged 20 gems and recorded the spend to the host.
    assertEquals(gems - 20, me.gems);
    assertEquals(HOST, me.coinRecords.get(me.coinRecords.size() - 1).toUid);
  }

  @Test
  public void aHostsGiftRequestIsAnsweredWithThatGift() {
    Activity chat = openChatFrom(Screens.homeOnDevice("seed-udid-mia"), HOST);
    Account me = BackendRule.start().account(V2TIMManager.getInstance().getLoginUser());
    long gems = me.gems;
    // The host asks for g101, which the next tap answers at a cost of 10 gems.
    requestGift(me.userId);

    Screens.clickText(chat.getWindow().getDecorView(), "Send gift");

    await(() -> V2TIMManager.getInstance().getMailbox(HOST).size() > 0
        && "g101".equals(giftId(last(V2TIMManager.getInstance().getMailbox(HOST)))));
    assertEquals(gems - 10, me.gems);
  }

  @Test
  public void tooFewCoinsOpenTheCoinStoreForAPickedGiftAndForARequest() {
    // A new user, whose balance is too low for either gift.
    Activity chat = openChat(HOST);
    int sent = V2TIMManager.getInstance().getMailbox(HOST).size();
    pickGift(chat, "10");
    // A picked gift opens the coin store in the activity's manager.
    assertNotNull(((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("CoinStoreFragment"));

    requestGift(V2TIMManager.getInstance().getLoginUser());
    Screens.clickText(chat.getWindow().getDecorView(), "Send gift");
    Fragment conversation = ((FragmentActivity) chat).getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    // A request opens it under the tag "CoinStore" in the conversation fragment's child manager.
    assertNotNull(conversation.getChildFragmentManager().findFragmentByTag("CoinStore"));
    // Neither path sent a gift.
    assertEquals(sent, V2TIMManager.getInstance().getMailbox(HOST).size());
  }

  /** Waits, letting the app's delayed work run, until the condition holds. */
  private static void awaitFor(java.util.function.BooleanSupplier condition) {
    // Each poll first advances the main looper by 100 ms, so timers the app posted can fire.
    await(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return condition.getAsBoolean();
    });
  }

  /** Opens the gift panel and taps the gift of that price. */
  private static void pickGift(Activity chat, String price) {
    click(chat.findViewById(R.id.gift));
    // Gives the gift panel time to show before a price is tapped.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    Screens.clickText(chat.findViewById(R.id.chat_gift_panel), price);
  }

  /** The host asks the user for a Rose, as the host's app does. */
  private static void requestGift(String userId) {
    // The request names the host, the gift's title and id, and its image url.
    sendAsHost(userId, "request_gift", "{\"userId\":\"" + HOST + "\",\"title\":\"Rose\",\"giftId\":\"g101\","
        + "\"giftUrl\":\"https://example.invalid/gifts/rose.png\"}");
    // Runs the delivery, so the request row or LiveManager sees it before callers tap or check.
    Screens.idle();
  }

  /** The host's app sends a custom message: a MessageCustom envelope with its business id and JSON content. */
  private static void sendAsHost(String userId, String businessId, String content) {
    JSONObject envelope = new JSONObject();
    // "content" is stored as a JSON string, not a nested object, so readers parse it twice.
    envelope.put("businessID", businessId);
    envelope.put("content", content);
    // Sent from HOST to userId.
    V2TIMManager.getInstance().sendC2CCustomMessageAs(HOST, envelope.toJSONString().getBytes(), userId);
  }

  private static String businessId(V2TIMMessage message) {
    // Null for a message without a custom element, such as plain text.
    return message.getCustomElem() == null ? null
        : JSON.parseObject(new String(message.getCustomElem().getData())).getString("businessID");
  }

  private static V2TIMMessage last(List<V2TIMMessage> messages) {
    // Expects a non-empty list; the newest message is last.
    return messages.get(messages.size() - 1);
  }

  /** The gift of a "gift" message (a MessageCustom envelope with JSON content), else null. */
  private static String giftId(V2TIMMessage message) {
    if (message.getCustomElem() == null) return null;
    JSONObject envelope = JSON.parseObject(new String(message.getCustomElem().getData()));
    // Only "gift" envelopes carry a giftId; any other business id gives null.
    return "gift".equals(envelope.getString("businessID"))
        ? JSON.parseObject(envelope.getString("content")).getString("giftId") : null;
  }

  /** The list row (a direct child of a RecyclerView) that shows the text. */
  private static View rowOf(View page, String text) {
    // Only laid-out rows are searched.
    RecyclerView list = page.findViewById(R.id.recycle_view);
    for (int i = 0; i < list.getChildCount(); i++) {
      if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
    }
    // Throws an AssertionError when no row shows the text, failing the test.
    throw new AssertionError("no row " + text);
  }

  /** The messages tab's page (0 conversations, 1 friends, 2 history). */
  private static View page(NabuHomeActivity home, int index) {
    MessagesViewPager pager = home.findViewById(R.id.message_vp);
    // The page views come from MessagesViewPager's getMFragments, by index.
    return pager.getMFragments().get(index).getView();
  }

  /** Home, then the host's detail, then its chat button; IM has logged the new user in. */
  static Activity openChat(String hostId) {
    return openChatFrom(Screens.home(), hostId);
  }

  static Activity openChatFrom(NabuHomeActivity home, String hostId) {
    // The detail's message button is tapped only after IM has logged in, so the chat can send at
    // once.
    await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    NabuHostActivity.start(home, 6, AnchorDetailFragment.createArguments(hostId));
    FragmentActivity detail = Screens.next(home);
    // Waits for the host to load before the message button is used.
    await(() -> texts(detail.getWindow().getDecorView()).contains("ID: " + hostId));
    click(detail.findViewById(R.id.view_message));
    return Screens.next(detail);
  }

  /** Types the text and taps send, as a user does: the input takes focus and the bar shows send. */
  static void send(Activity chat, String text) {
    EditText input = chat.findViewById(R.id.edit_text);
    // Focus comes before the text, as when a user types, so the bar swaps its buttons for send.
    input.requestFocus();
    input.setText(text);
    // The swap is delayed, so the clock is advanced before send is checked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertTrue(chat.findViewById(R.id.send).isShown());
    click(chat.findViewById(R.id.send));
  }

  private static String lastText(List<V2TIMMessage> messages) {
    // Reads the text element of the newest message.
    return last(messages).getTextElem().getText();
  }

  static MessageLayout list(Activity chat) {
    // The chat's MessageLayout, a RecyclerView of the conversation rows.
    return chat.findViewById(R.id.chat_message_layout);
  }
}
