/*
 * Sends login parameters to the "login" path and rebuilds the chat view from the reply.
 * handleResponse reads re_type. For 2 it saves the messages and refreshes the screens. For 1 it
 * saves them, replays each msgs item as a user question plus a bot answer, then lets notifyUi
 * store the saved id and refresh the screens when the session is ready. Each answer is parsed into
 * instance fields, delivered as a string map to both screens and then cleared by reset, so parse,
 * deliver and reset must run in that order for each message. The session is unpaused after every
 * reply.
 */
package com.miraro.chatbot.command.request;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.message.DeepLinkRouter;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.utils.PushMessageHandler;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginRequest extends BaseRequest {
    private long savedId;
    private Long timeStamp;
    private String commentStatus = "0";
    private String urlTitle;
    private String urlContent;
    private String template;
    private String msg;
    private String url2Title;
    private String url2Content;
    private String url2Type;
    private String actionStr;
    private String replyStr;
    private String url2Id;
    private String isSimilarMatch = "";

    /**
     * The caller's map is used directly as params, not copied.
     */
    public LoginRequest(Map<String, Object> parameters) {
        this.params = parameters;
        path = "login";
    }

    private void parseUrl2(JsonWrapper data) {
        JsonWrapper url2Data = data.getObject("url2");
        if (url2Data != null) {
            url2Title = url2Data.getString("title");
            url2Content = url2Data.getString("content");
            url2Type = url2Data.getString("type");
            url2Id = url2Data.getString("id");
        }
    }

    /**
     * Maps the faq like state to commentStatus: isLike "1" gives "2", "2" gives "3", and any other
     * value or no isLike gives "1". A non-faq type gives "0", and without a type the prior value
     * stays.
     */
    private void parseCommentStatus(JsonWrapper data) {
        if (data.has("alicekm")) {
            JsonWrapper alicekm = data.getObject("alicekm");
            if (alicekm.has("type")) {
                if (alicekm.getString("type").equals("faq")) {
                    if (alicekm.has("isLike")) {
                        switch (alicekm.getString("isLike")) {
                            case "1":
                                commentStatus = "2";
                                break;
                            case "2":
                                commentStatus = "3";
                                break;
                            default:
                                commentStatus = "1";
                        }
                    } else {
                        commentStatus = "1";
                    }
                } else {
                    commentStatus = "0";
                }
            }
        }
    }

    private void notifyUi(ChatMainActivity activity, OperatorChatFragment operatorChatFragment) {
        ElvaSession session = ElvaSession.getInstance();
        // Nothing is refreshed until the session is ready; then savedId, as text, becomes the chat
        // timestamp.
        if (session.getReady()) {
            SessionStore.getInstance().setChatTimeStamp(Long.toString(savedId));
            // 接下来刷新消息
            if (activity != null) {
                activity.needRefresh = true;
            }
            if (operatorChatFragment != null) {
                operatorChatFragment.waitingReply = true;
            }
            if (activity != null) {
                activity.scrollToBottom();
            }
            if (operatorChatFragment != null) {
                operatorChatFragment.refreshPanel();
            }
        }
    }

    /**
     * 保存消息并刷新界面.
     *
     * @param activity             MainActivity
     * @param operatorChatFragment OperatorChatFragment
     * @param response             JSON数据
     */
    private void finishWithoutMessages(ChatMainActivity activity, OperatorChatFragment operatorChatFragment, JsonWrapper response) {
        // Saves with false as the second argument, unlike the re_type 1 path, and refreshes
        // without replaying any messages.
        MessageParser.getInstance().saveMessages(response, false);
        if (activity != null) {
            activity.refreshMessages();
        }
        if (operatorChatFragment != null) {
            operatorChatFragment.resumeSession();
        }
    }

    private void parseMessage(JsonWrapper data) {
        msg = data.getString("msg");
        timeStamp = data.getLong("timeMillis");
        // A reply item without timeMillis is stamped with the current time, so deliverResult
        // always has a value to format.
        if (timeStamp == null) {
            timeStamp = System.currentTimeMillis();
        }

        JsonWrapper url = data.getObject("url");
        if (url != null) {
            urlTitle = url.getString("title");
            urlContent = url.getString("content");
        }
        if (data.has("template")) {
            template = data.getString("template");
        }
    }

    @Override
    public void handleResponse(JsonWrapper data) {
        int res_type;
        // A missing re_type is treated as 1; values other than 1 and 2 skip saving and UI work and
        // only unpause the session.
        if (data.getInt("re_type") != null) {
            res_type = data.getInt("re_type");
        } else {
            res_type = 1;
        }
        ChatMainActivity activity = ActivityHolder.getChatActivity();
        OperatorChatFragment operatorChatFragment = ActivityHolder.getFragment();
        if (res_type == 2) {
            finishWithoutMessages(activity, operatorChatFragment, data);
        } else if (res_type == 1) {
            savedId = MessageParser.getInstance().saveMessages(data, true);
            // deliverResult calls reset, which zeroes savedId, so the id from saveMessages is kept
            // here and restored before notifyUi reads it.
            long id = savedId;
            // Both branches replay msgs only when the push login flag is off. With deep linking
            // enabled, they also require DeepLinkRouter.handled to be false, and deliverResult
            // sets it to true.
            if (!DeepLinkRouter.enabled) {
                if (data.has("msgs") && !PushMessageHandler.isLoginFlag()) {
                    handleMessages(data, activity, operatorChatFragment);
                }
            } else {
                if (data.has("msgs") && !PushMessageHandler.isLoginFlag() && !DeepLinkRouter.handled) {
                    handleMessages(data, activity, operatorChatFragment);
                }
            }
            savedId = id;
            notifyUi(activity, operatorChatFragment);
        }
        ElvaSession session = ElvaSession.getInstance();
        session.setPaused(false);
    }

    private void parseSimilarMatch(JsonWrapper data) {
        if (data.has("isSimilarMatch")) {
            isSimilarMatch = data.getString("isSimilarMatch");
        }
    }

    /**
     * Restores field defaults after each delivered message, so the next msgs item does not inherit
     * url, url2, template or action values it lacks.
     */
    private void reset() {
        savedId = 0;
        timeStamp = 0L;
        commentStatus = "0";
        urlTitle = "";
        urlContent = "";
        msg = "";
        url2Title = "";
        url2Content = "";
        url2Type = "";
        url2Id = "";
        actionStr = "";
        replyStr = "";
        template = "";
        isSimilarMatch = "";
    }

    private void handleMessages(JsonWrapper data, ChatMainActivity activity, OperatorChatFragment operatorChatFragment) {
        ElvaSession session = ElvaSession.getInstance();
        boolean config = session.getSettings().getConfig();
        String msgs = data.getString("msgs");
        // When the config setting is off and the raw msgs text is non-empty, that text is also
        // handed to PushMessageHandler.
        if (!config && msgs.length() > 0) {
            PushMessageHandler.setPushJson(msgs);
        }

        final List<JsonWrapper> list = data.getArray("msgs");
        for (int i = 0; i < list.size(); i++) {
            JsonWrapper data2 = list.get(i);
            if (data2 != null) {
                // 显示用户问的问题
                showQuestion(activity, operatorChatFragment, data2);
                // Items with an empty or missing msg show only their question; answers are parsed
                // and delivered one by one in list order.
                if (data2.has("msg") && !data2.getString("msg").equals("")) {
                    parseSimilarMatch(data2);
                    parseCommentStatus(data2);

                    parseMessage(data2);
                    parseUrl2(data2);
                    parseActions(data2, i);

                    deliverResult(activity, operatorChatFragment);
                }
            }
        }
    }

    /**
     * 显示用户问的问题
     *
     * @param activity             MainActivity
     * @param operatorChatFragment OperatorChatFragment
     * @param data2                JSON数据
     */
    private void showQuestion(ChatMainActivity activity, OperatorChatFragment operatorChatFragment, JsonWrapper data2) {
        // The question appears as a user message, and an imgFlag key with any value is passed on
        // as "1".
        if (data2.has("question") && !data2.getString("question").equals("")) {
            String question = data2.getString("question");
            Map<String, String> map = new HashMap<>();
            map.put("msg", question);
            if (data2.has("imgFlag")) {
                map.put("imgFlag", "1");
            }
            if (activity != null) {
                activity.appendMessage(map);
            }

            if (operatorChatFragment != null) {
                operatorChatFragment.appendMessage(map);
            }
        }
    }

    private void parseActions(JsonWrapper data2, int i) {
        StringBuilder actionBuf = new StringBuilder();
        StringBuilder replyBuf = new StringBuilder();
        List<JsonWrapper> list2 = data2.getArray("actions");
        if (list2 != null) {
            for (int j = 0; j < list2.size(); j++) {

                JsonWrapper data3 = list2.get(j);

                if (data3 != null) {
                    // Every entry is followed by "|", e.g. actions a and b give "a|b|"; no actions
                    // give an empty string.
                    actionBuf.append(data3.getString("action"));
                    actionBuf.append("|");
                    replyBuf.append(data3.getString("reply"));
                    replyBuf.append("|");
                }
            }
        }

        actionStr = actionBuf.toString();
        replyStr = replyBuf.toString();
    }

    /**
     * 发送结果给主界面(ChatMainActivity)和OperatorChatFragment.
     *
     * @param activity             MainActivity
     * @param operatorChatFragment OperatorChatFragment
     */
    private void deliverResult(ChatMainActivity activity, OperatorChatFragment operatorChatFragment) {
        // Marks the deep link as handled as soon as the first answer is delivered.
        DeepLinkRouter.handled = true;
        Map<String, String> map = new HashMap<>();
        map.put("timeStamp", Long.toString(timeStamp));
        map.put("msg", msg);
        map.put("commentStatus", commentStatus);
        map.put("template", template);
        map.put("urlTitle", urlTitle);
        map.put("urlContent", urlContent);
        map.put("url2Title", url2Title);
        map.put("url2Content", url2Content);
        map.put("url2Type", url2Type);
        map.put("url2Id", url2Id);
        map.put("actionStr", actionStr);
        map.put("replyStr", replyStr);
        map.put("isSimilarMatch", isSimilarMatch);

        // Tags are not parsed here, so both screens receive null for them.
        if (activity != null) {
            activity.showMessage(map, null);
        }

        if (operatorChatFragment != null) {
            operatorChatFragment.showMessage(map, null);
        }
        reset();
    }
}
