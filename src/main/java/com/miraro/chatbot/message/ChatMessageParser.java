/*
 * Turns a chatbot answer JSON into one set of field values per message and hands each message to
 * the chat activity and the operator fragment. processResponse walks the "msgs" array and, for
 * each message with a non-empty "msg", runs parseAlicekm, parseUrl, parseUrl2, parseActions and
 * parseTags in that order. These steps write into shared instance fields, which notifyListeners
 * then reads into a string map passed with the tag list. notifyListeners also posts the message's
 * raw JSON through SendChatbotMsgTask on a new thread. handleMessages and sendFeedback are
 * separate entry points that do not touch these fields.
 */
package com.miraro.chatbot.message;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.command.request.LoginRequest;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.PushMessageHandler;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageParser {

    private static ChatMessageParser instance = null;
    /**
     * Created once and reused for every message. It is cleared before each message's tags are
     * parsed, and the same list object is handed to both listeners.
     */
    private ArrayList<ChatMessage> tags = new ArrayList<>();

    /**
     * Set to "1" when the message's alicekm type is "faq" and to "0" for any other type. It starts
     * as "0".
     */
    private String commentStatus;
    private String msg;
    private String urlTitle;
    private String urlContent;
    private String actionStr;
    private String replyStr;
    private String timeStamp;
    private String originalData;
    private String alicekmType;
    private String alicekmId;
    private String template;

    private String url2Type;
    private String url2Id;
    private String url2Title;
    private String url2Content;

    private ChatMessageParser() {
        commentStatus = "0";
    }

    /**
     * Every call resets all string fields to their defaults, even when the instance already
     * exists, so a caller always starts from blank values. reset does not touch the tags list,
     * which is cleared per message instead.
     */
    public static ChatMessageParser getInstance() {
        if (instance == null) {
            instance = new ChatMessageParser();
        }
        instance.reset();
        return instance;
    }

    /**
     * Forwards a non-empty "msgs" array to the PushMessageHandler.
     **/
    public void handleMessages(String handleString) {
        // Bad JSON or any other exception is printed and swallowed. The push handler is only
        // called when "msgs" holds at least one entry.
        try {
            JSONObject jsonObject = new JSONObject(handleString);
            if (jsonObject.has("msgs")) {
                JSONArray jsonArray = jsonObject.optJSONArray("msgs");
                if (jsonArray.length() > 0) {
                    PushMessageHandler.setPushJson(jsonArray.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The feedback type is 2 when the answer solved the question and 1 otherwise. The LoginRequest
     * only receives the parsed response when the session settings report feedback as disabled. If
     * data is not a JSON object, the JSONException is printed and nothing is sent.
     */
    public void sendFeedback(final boolean isSolved, String data) {
        try {
            Map<String, Object> tagMap = new HashMap<String, Object>();

            if(isSolved) {
                tagMap.put("type", 2);
            } else {
                tagMap.put("type", 1);
            }

            if(!ElvaSession.getInstance().getSettings().isFeedbackEnabled()) {
                LoginRequest loginRequest = new LoginRequest(tagMap);
                JsonWrapper response = new JsonWrapper(new JSONObject(data));
                loginRequest.handleResponse(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * "msg" and "timeMillis" are overwritten for every message. The url fields and "template"
     * become "" when absent, so a message never keeps the values of an earlier message.
     */
    private void parseUrl(JsonWrapper json) {
        msg = json.getString("msg");
        timeStamp = json.getString("timeMillis");

        JsonWrapper url = json.getObject("url");
        urlTitle = "";
        urlContent = "";
        template = "";
        if (url != null) {
            urlTitle = url.getString("title");
            urlContent = url.getString("content");
        }
        if (json.has("template")){
            template = json.getString("template");
        }
    }

    /**
     * The url2 fields become "" when "url2" is absent, so they do not carry over from an earlier
     * message in the batch.
     */
    private void parseUrl2(JsonWrapper json) {
        JsonWrapper url2 = json.getObject("url2");
        url2Title = "";
        url2Content = "";
        url2Type = "";
        url2Id = "";
        if (url2 != null) {
            url2Title = url2.getString("title");
            url2Content = url2.getString("content");
            url2Type = url2.getString("type");
            url2Id = url2.getString("id");
        }
    }

    /**
     * Entries that are null, have no "msg", or have an empty "msg" are skipped and never reach the
     * listeners. For example, with msgs [{"msg":""},{"msg":"Hi"}], only the second entry is parsed
     * and notified. A JSONException on the outer object stops the whole batch.
     */
    public void processResponse(String data, String question) {
        try {
            JsonWrapper response = new JsonWrapper(new JSONObject(data));
            List<JsonWrapper> msgs = response.getArray("msgs");
            if (msgs != null && msgs.size() > 0) {
                for (int i = 0; i < msgs.size(); i++) {
                    JsonWrapper json = msgs.get(i);
                    if (json != null) {
                        if(json.has("msg") && !json.getString("msg").equals("")){
                            // Keeps the message's own JSON text. notifyListeners posts it to the
                            // server and also forwards it under "originalData".
                            originalData = json.getJsonString();
                            parseAlicekm(json);
                            parseUrl(json);
                            parseUrl2(json);
                            parseActions(json, i);
                            // Each message carries only its own tags.
                            tags.clear();
                            parseTags(json);
                            notifyListeners(question);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per accepted message. It must only be called after all parse steps have filled the
     * fields for that message.
     */
    private void notifyListeners(String question) {

        if(!StringUtils.isBlank(originalData)){
            // The post runs on its own thread, so the listeners below are called without waiting
            // for the network. A blank originalData skips the post.
            new Thread(new SendChatbotMsgTask(originalData)).start();
        }

        /**
         * Pass the parsed answer to the activity and the fragment.
         * */
        Map<String, String> a = new HashMap<>();
        a.put("timeStamp",timeStamp);
        a.put("msg",msg);
        a.put("commentStatus",commentStatus);
        a.put("template",template);
        a.put("urlTitle",urlTitle);
        a.put("urlContent",urlContent);
        a.put("url2Title",url2Title);
        a.put("url2Content",url2Content);
        a.put("url2Type",url2Type);
        a.put("url2Id",url2Id);
        a.put("actionStr",actionStr);
        a.put("replyStr",replyStr);
        a.put("question",question);
        a.put("alicekmType",alicekmType);
        a.put("alicekmId",alicekmId);
        a.put("originalData",originalData);
        // This uses the message's last tag.
        if (tags!=null && tags.size()>0) {
            // For example, tags [A (id 1), B (id 2)] give tagName "B" and tagId "2". If the
            // message has no tags, both keys are left out of the map.
            a.put("tagName",tags.get(tags.size()-1).getTagName());
            a.put("tagId", String.valueOf(tags.get(tags.size()-1).getTagId()));
        }
        //1.show answer to activity level.
        ChatMainActivity chatMainActivity = ActivityHolder.getChatActivity();
        //2.show answer to fragment level.
        OperatorChatFragment operatorChatFragment = ActivityHolder.getFragment();
        // The activity and the fragment receive the same tags list object. The next message
        // clears and refills that list.
        if (chatMainActivity != null) {
            // The activity and the fragment are each optional. When both exist, both get the same
            // map and list.
            chatMainActivity.appendOperatorMessages(a, tags);
        }
        if (operatorChatFragment != null) {
            operatorChatFragment.appendOperatorMessages(a, tags);
        }
    }

    /**
     * Gives each field an empty or default value, so the map in notifyListeners never holds null
     * for them right after getInstance.
     */
    private void reset(){
        commentStatus = "0";
        msg = "";
        urlTitle = "";
        urlContent = "";
        url2Title = "";
        url2Content = "";
        url2Type = "";
        url2Id = "";
        actionStr = "";
        replyStr = "";
        alicekmType = "";
        alicekmId = "";
        timeStamp = "";
        originalData = "";
        template = "";
    }

    /**
     * Only changes alicekmType, alicekmId and commentStatus when "alicekm" is an object that has a
     * "type". Otherwise these three fields keep whatever values they already had.
     */
    private void parseAlicekm(JsonWrapper json){
        if (json.has("alicekm")){
            JsonWrapper alicekm = json.getObject("alicekm");
            if (alicekm != null && alicekm.has("type")) {
                alicekmType = alicekm.getString("type");
                alicekmId = alicekm.getString("id");
                if (alicekm.getString("type").equals("faq")){
                    commentStatus = "1";
                }else {
                    commentStatus = "0";
                }
            }
        }
    }

    /**
     * The local list shadows the field, so this.tags is the one being filled. This method appends
     * to that list and relies on processResponse clearing it first. Null tag entries are skipped.
     */
    private void parseTags(JsonWrapper json) {
        List<JsonWrapper> tags = json.getArray("tags");
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                JsonWrapper tag = tags.get(i);
                if (tag != null) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setTagName(tag.getString("name"));
                    chatMessage.setTagId(tag.getInt("id"));
                    this.tags.add(chatMessage);
                }
            }
        }
    }

    /**
     * Joins every action's "action" values and "reply" values with "|" in array order. For
     * example, [{action:"a",reply:"x"},{action:"b",reply:"y"}] gives actionStr "a|b" and replyStr
     * "x|y". With no "actions" array, both fields become "".
     */
    private void parseActions(JsonWrapper json,int index) {
        StringBuilder actionString=new StringBuilder();
        StringBuilder replyString=new StringBuilder();
        List<JsonWrapper> actions = json.getArray("actions");
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                JsonWrapper action = actions.get(i);
                if (action != null) {
                    actionString.append(action.getString("action"));
                    if (i != actions.size()-1) {
                        actionString.append("|");
                    }
                    replyString.append(action.getString("reply"));
                    if (i != actions.size()-1) {
                        replyString.append("|");
                    }
                }
            }
        }
        this.actionStr = actionString.toString();
        this.replyStr = replyString.toString();
    }
}
