/*
 * Sends a chat message to "alice.message.chat" and turns the reply into a flat string map for the
 * chat screens. handleResponse runs a fixed series of parse steps that copy reply fields into
 * instance fields. send() then forwards the raw reply text on a background thread, packs the
 * fields into a map and hands it to dispatch. dispatch delivers the map separately to the activity
 * and to the operator fragment held by ActivityHolder, either showing it directly or starting an
 * SsiInfoTask for url2 content. Several fields, such as template and the url2 strings, keep
 * earlier values when a later reply lacks their keys.
 */
package com.miraro.chatbot.command.request;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.command.BaseRequest;
import com.miraro.chatbot.message.SendChatbotMsgTask;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.push.dau.SsiInfoTask;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送给服务器的消息，获取相应的回复
 */
public final class ChatRequest extends BaseRequest {
    private String replyType;
    private String question = "";
    private String alicekmType = "";
    private String alicekmId = "";
    private Long timeStamp;
    private String msg = "";
    private String commentStatus = "0";
    private String urlTitle = "";
    private String urlContent = "";
    private String template;
    private String url2Title = "";
    private String url2Content = "";
    private String url2Type = "";
    private String url2Id = "";
    private JsonWrapper url2Data;
    private String actionStr = "";
    private String replyStr = "";
    private ArrayList<ChatMessage> tags = new ArrayList<>();
    private String isSimilarMatch = "";

    /**
     * imgFlag is sent only when it equals "1", and answer_type "wildcard" only when isWildcard is
     * true; otherwise those keys are left out of params rather than sent with default values.
     */
    public ChatRequest(String msg, String imgFlag, boolean isWildcard) {
        params = new HashMap<>();
        params.put("msg", msg);
        if (imgFlag.equals("1")) {
            params.put("imgFlag", imgFlag);
        }
        if (isWildcard) {
            params.put("answer_type", "wildcard");
        }
        path = "alice.message.chat";
    }

    /**
     * 解析AliceKM类型和ID.
     *
     * @param data JsonWrapper
     */
    private void parseAlicekm(JsonWrapper data) {
        // commentStatus becomes "1" for an faq answer and "0" for any other type; when alicekm or
        // its type is missing, commentStatus, alicekmType and alicekmId keep their prior values.
        if (data.has("alicekm")) {
            // 解析alicekmType类型和alicekmId
            JsonWrapper alicekm = data.getObject("alicekm");
            if (alicekm != null && alicekm.has("type")) {
                alicekmType = alicekm.getString("type");
                alicekmId = alicekm.getString("id");
                if (alicekm.getString("type").equals("faq")) {
                    commentStatus = "1";
                } else {
                    commentStatus = "0";
                }
            }
        }
    }

    /**
     * 解析动作和回复.
     *
     * @param data JsonWrapper
     */
    private void parseActions(JsonWrapper data) {
        // Joins the action and the reply of each entry with "|" between entries, e.g. [{action:a,
        // reply:x}, {action:b, reply:y}] gives "a|b" and "x|y"; with no actions array both become
        // empty strings.
        StringBuilder actionBuf = new StringBuilder();
        StringBuilder replyBuf = new StringBuilder();
        List<JsonWrapper> list2 = data.getArray("actions");
        if (list2 != null) {

            for (int i = 0; i < list2.size(); i++) {
                JsonWrapper data2 = list2.get(i);
                if (data2 != null) {
                    actionBuf.append(data2.getString("action"));
                    if (i != list2.size() - 1) {
                        actionBuf.append("|");
                    }
                    replyBuf.append(data2.getString("reply"));
                    if (i != list2.size() - 1) {
                        replyBuf.append("|");
                    }
                }
            }
        }
        actionStr = actionBuf.toString();
        replyStr = replyBuf.toString();
    }

    private void parseUrl2(JsonWrapper data) {
        // url2Data is replaced on every reply and later decides in dispatch whether an SsiInfoTask
        // runs; the four url2 strings are overwritten only when url2 is present.
        url2Data = data.getObject("url2");
        if (url2Data != null) {
            url2Title = url2Data.getString("title");
            url2Content = url2Data.getString("content");
            url2Type = url2Data.getString("type");
            url2Id = url2Data.getString("id");
        }
    }

    /**
     * 解析标签.
     */
    private void parseTags(JsonWrapper data) {
        // Appends to tags, which handleResponse clears first; send reports only the last tag's
        // name and id.
        List<JsonWrapper> tagList = data.getArray("tags");
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                JsonWrapper jsonObject = tagList.get(i);
                if (jsonObject != null) {
                    ChatMessage tag = new ChatMessage();
                    tag.setName(jsonObject.getString("name"));
                    tag.setId(jsonObject.getInt("id"));
                    tags.add(tag);
                }
            }
        }
    }

    private void parseSimilarMatch(JsonWrapper data) {
        if (data.has("isSimilarMatch")) {
            isSimilarMatch = data.getString("isSimilarMatch");
        }
    }

    private void parseMessage(JsonWrapper data) {
        // 获取了回复消息
        msg = data.getString("msg");
        question = data.getString("question");
        // 获取回复消息的时间
        timeStamp = data.getLong("timeMillis");

        JsonWrapper url = data.getObject("url");
        if (url != null) {
            urlTitle = url.getString("title");
            urlContent = url.getString("content");
        }
        // template is set only when the key exists, so it stays null on a first reply that lacks
        // it.
        if (data.has("template")) {
            template = data.getString("template");
        }
    }


    /**
     * replyType is "1" only when alicekm.type is "wildcard"; a missing alicekm or any other type
     * gives "0".
     */
    private void parseReplyType(JsonWrapper data) {
        JsonWrapper alicekm = data.getObject("alicekm");
        if (alicekm != null) {
            String type = alicekm.getString("type");
            if (type != null && type.equals("wildcard")) {
                replyType = "1";
            } else {
                replyType = "0";
            }
        } else {
            replyType = "0";
        }
    }

    @Override
    public void handleResponse(JsonWrapper data) {
        // Replies carrying a feedback key are ignored entirely: there is no parsing, no forwarding
        // and no UI update.
        if (data.has("feedback")) {
            return;
        }

        // tags must be emptied before parseTags appends to it, or tags from an earlier reply would
        // be shown again.
        tags.clear();
        originalData = data.getJsonString();
        parseSimilarMatch(data);
        parseAlicekm(data);
        parseReplyType(data);
        parseMessage(data);
        parseUrl2(data);
        parseActions(data);
        parseTags(data);
        send();
    }

    private void dispatch(Map<String, String> map) {
        ChatMainActivity activity = ActivityHolder.getChatActivity();
        OperatorChatFragment operatorChatFragment = ActivityHolder.getFragment();
        if (activity != null) {
            // A url2 whose type is not "9" under StringUtils.equalsNonNull goes to an SsiInfoTask
            // on a new thread instead of showMessage, and the tags are not passed along on that
            // path.
            if (url2Data != null && !StringUtils.equalsNonNull("9", url2Type)) {
                SsiInfoTask task = new SsiInfoTask(map);
                Thread loadUrlThread = new Thread(task, "窗口一");
                loadUrlThread.start();
            } else {
                activity.showMessage(map, tags);
            }
        }
        // This check is independent of the activity check, so when both screens are present each
        // gets its own delivery, and the url2 path starts two threads.
        if (operatorChatFragment != null) {
            if (url2Data != null && !StringUtils.equalsNonNull("9", url2Type)) {
                SsiInfoTask task = new SsiInfoTask(map);
                Thread loadUrlThread = new Thread(task, "窗口一");
                loadUrlThread.start();
            } else {
                operatorChatFragment.showMessage(map, tags);
            }
        }
    }

    /**
     * Raw JSON text of the latest reply; it stays empty until handleResponse runs, and a blank
     * value skips the SendChatbotMsgTask.
     */
    private String originalData = "";

    private void send() {
        // Forwards the raw reply on its own thread, so the UI map is built and dispatched without
        // waiting for that task.
        if(!StringUtils.isBlank(this.originalData)) {
            Runnable httpRunnable = new SendChatbotMsgTask(this.originalData);
            Thread httpThread = new Thread(httpRunnable);
            httpThread.start();
        }
        // 发送结果到UI线程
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
        map.put("replyType", replyType);
        map.put("question", question);
        map.put("alicekmType", alicekmType);
        map.put("alicekmId", alicekmId);
        map.put("originalData", originalData);
        map.put("isSimilarMatch", isSimilarMatch);
        // Only the last parsed tag is exposed, e.g. tags [A(1), B(2)] give tagName B and tagId
        // "2"; with no tags both keys are absent.
        if (tags != null && tags.size() > 0) {
            ChatMessage tag = tags.get(tags.size() - 1);
            map.put("tagName", tag.getName());
            map.put("tagId", String.valueOf(tag.getId()));
        }


        dispatch(map);
    }
}
