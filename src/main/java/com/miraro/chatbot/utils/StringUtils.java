/*
 * Static helpers for a chat client. They turn ChatMessage lists and evaluation maps into JSON
 * arrays, compute an MD5 hex digest, and test strings for blankness. They also trim, sort and
 * deduplicate FAQ lists, highlight keyword matches, and build ChatMessage objects from string
 * maps. The three builders follow one path: set ids and copied fields, fill comment, start and
 * link fields when type is 1 and tell the main activity and operator fragment if they exist, then
 * set action/reply and classify media from imgFlag or the msg prefix and suffix. The deduplication
 * helpers change the list they are given.
 */
package com.miraro.chatbot.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.data.faq.FaqCategory;
import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.EvaluationInfo.EvaluationItem;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.timer.TimeoutTask;
import com.miraro.chatbot.view.ActivityHolder;
import com.miraro.chatbot.view.evaluation.FaqItemView;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StringUtils {
    /**
     * Removes duplicate ids from the caller's list, then emits one {"name","id"} object per
     * message whose name is not blank. It returns null when the list is null (the size call throws
     * and is caught), when the list is empty, or on any other exception. If every name is blank,
     * it returns an empty array instead.
     */
    public static JSONArray toNameIdJsonArray(ArrayList<ChatMessage> chatList) {
        try {
            // The cast holds because removeDuplicateIds returns the same list it was given, so the
            // caller's list also loses its later duplicates.
            chatList = (ArrayList<ChatMessage>) removeDuplicateIds(chatList);
            if (chatList != null && chatList.size() > 0) {
                int chatSize = chatList.size();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < chatSize; i++) {
                    ChatMessage chatMessage = chatList.get(i);
                    String name = chatMessage.getName();
                    // Messages with blank names are skipped, so the array can be shorter than the
                    // list.
                    if (!StringUtils.isBlank(name)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", chatMessage.getName());
                        jsonObject.put("id", chatMessage.getId());
                        jsonArray.put(jsonObject);
                    }
                }
                return jsonArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, always 32 characters because the digest is
     * 16 bytes. Null, empty or whitespace-only input returns "" and is not hashed.
     */
    public static String md5(String in) {
        if (!isBlank(in)) {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(in.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                // Java platforms must provide both MD5 and UTF-8, so these branches only turn
                // checked exceptions into unchecked ones.
                throw new RuntimeException("Huh, MD5 should be supported?", e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Huh, UTF-8 should be supported?", e);
            }
            byte[] bytes = digest.digest();
            int len = bytes.length;
            // Two hex characters per digest byte: 16 << 1 = 32.
            StringBuilder sb = new StringBuilder(len << 1);
            for (byte b : bytes) {
                // Masking turns the signed byte into 0..255. For example, byte -1 becomes 255 and
                // prints "ff", not "ffffffff".
                int i = b & 0xff;
                // toHexString drops the leading zero, so 0x0a would print "a". The padding keeps
                // every byte at two characters ("0a").
                if (i < 0x10)
                    sb.append("0");
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } else
            return "";
    }

    /**
     * Returns true for null, "" or any string made only of characters trim removes, such as "
     * \t".
     */
    public static boolean isBlank(String in) {
        return in == null || in.trim().equals("");
    }

    public static void clearViewAnimation(View view) {
        if (view == null)
            return;
        view.clearAnimation();
    }

    /**
     * A list longer than three becomes a new list of its first three elements, each cast to
     * FaqItem. A list of three or fewer is returned as the same instance, not a copy.
     */
    public static List takeFirstThree(List list) {
        List<FaqItem> newList = new ArrayList<>();
        if (list.size() > 3) {
            for (int index = 0; index < 3; index++) {
                newList.add((FaqItem) list.get(index));
            }
            return newList;
        }
        return list;
    }

    /**
     * Returns false whenever either side is null, so two nulls do not count as equal.
     */
    public static boolean equalsNonNull(String s1, String s2) {
        if (s1 == null || s2 == null)
            return false;
        return s1.equals(s2);
    }

    /**
     * Each map becomes a JSONObject through the Map constructor. A null or empty list gives "",
     * not "[]".
     */
    public static String toJsonString(ArrayList<HashMap> proactives) {
        if (proactives == null || proactives.size() == 0)
            return "";
        JSONArray jsonArray = new JSONArray();
        for (HashMap map : proactives) {
            JSONObject jsonObject = new JSONObject(map);
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    /**
     * Despite the name, this sorts by score, highest first. Before sorting, it stores on each item
     * how many pieces its question splits into around FaqItemView.keyword. The items themselves
     * are changed, but the input list's order is not. Null or empty input gives an empty list.
     */
    public static List<FaqItem> sortByOrder(List data) {
        List<FaqItem> newList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            FaqItem item;
            for (int i = 0; i < data.size(); i++) {
                item = (FaqItem) data.get(i);
                // For example, question "a?b?c" with keyword "?" gives 3. String.split drops
                // trailing empty pieces, so "a?b?" gives 2.
                item.setSplitCount(countSplitParts( item.getQuestion(), FaqItemView.keyword));
                newList.add(item);
            }

            // highest score first
            Collections.sort(newList, new Comparator<FaqItem>() {
                @Override
                public int compare(FaqItem lhs, FaqItem rhs) {
                    int result = 0;
                    // A lower lhs score returns a positive value, which places it later. Equal
                    // scores return 0, and Collections.sort is stable, so ties keep their input
                    // order.
                    if (lhs.getScore() < rhs.getScore()) {
                        result = 1;
                    } else if (lhs.getScore() == rhs.getScore()) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                    return result;
                }
            });
        }
        return newList;
    }

    /**
     * Despite the name, this copies the categories into a new list sorted by getOrder ascending.
     * Null or empty input gives an empty list.
     */
    public static List<FaqCategory> sortByScore(List data) {
        List<FaqCategory> newList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                newList.add((FaqCategory) data.get(i));
            }

            Collections.sort(newList, new Comparator<FaqCategory>() {
                @Override
                public int compare(FaqCategory lhs, FaqCategory rhs) {
                    int result = 0;
                    // For example, orders 3, 1, 2 come out as 1, 2, 3. Equal orders keep their
                    // input order because the sort is stable.
                    if (lhs.getOrder() > rhs.getOrder()) {
                        result = 1;
                    } else if (lhs.getOrder() == rhs.getOrder()) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                    return result;
                }
            });
        }
        return newList;
    }

    /**
     * Deduplicates the given list in place by FaqItem id and keeps the first occurrence of each
     * id. The id of each earlier item must be non-null because equals is called on it. It takes
     * quadratic time.
     */
    public static List removeDuplicatesByKey(List keyList) {
        for (int i = 0; i < keyList.size() - 1; i++) {
            // j walks down from the end, so removing index j only shifts elements that were
            // already compared. For example, with [A, B, A, A] and i=0, j=3 and j=2 are removed
            // and j=1 is kept, giving [A, B].
            for (int j = keyList.size() - 1; j > i; j--) {
                // Fetching index i on each pass is consistent because only indexes above i are
                // ever removed.
                FaqItem item = (FaqItem) keyList.get(i);
                FaqItem itemNext = (FaqItem) keyList.get(j);
                String id = item.getId();
                String nextId = itemNext.getId();
                if (id.equals(nextId)) {
                    keyList.remove(j);
                }
            }
        }
        return keyList;
    }

    /**
     * Builds a new list of the messages whose template is not blank. The input is left unchanged,
     * and null input gives an empty list.
     */
    private static ArrayList<ChatMessage> filterNonEmptyTemplate(ArrayList<ChatMessage> chatList) {
        ArrayList<ChatMessage> newList = new ArrayList<>();
        if (chatList != null && chatList.size() > 0) {
            int chatSize = chatList.size();
            for (int i = 0; i < chatSize; i++) {
                ChatMessage cur = chatList.get(i);
                if (!StringUtils.isBlank(cur.getTemplate())) {
                    newList.add(cur);
                }
            }
        }
        return newList;
    }

    /**
     * Same in-place scan as removeDuplicatesByKey, but it compares ChatMessage int ids with == and
     * keeps the first message for each id.
     */
    private static List removeDuplicateIds(List data) {
        for (int i = 0; i < data.size() - 1; i++) {
            for (int j = data.size() - 1; j > i; j--) {
                ChatMessage curMessage = (ChatMessage) data.get(i);
                ChatMessage nextMessage = (ChatMessage) data.get(j);
                int curId = curMessage.getId();
                int nextId = nextMessage.getId();
                if (curId == nextId) {
                    data.remove(j);
                }
            }
        }
        return data;
    }

    /**
     * keyword is used as a regular expression. The result is the number of pieces from
     * String.split, or -1 if split throws. For example, a null source, a null keyword, or a
     * keyword such as "(" that does not compile all give -1.
     */
    private static int countSplitParts(String source, String keyword) {
        int keywordCount = -1;
        if (!StringUtils.isBlank(keyword)) {
            // A lone "?" is a dangling quantifier and would not compile, so it is escaped to match
            // a literal question mark. Other metacharacters are passed through unchanged.
            if (keyword.equals("?")) {
                keyword = keyword.replace("?", "\\?");
            }
        }
        try {
            keywordCount = source.split(keyword).length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keywordCount;
    }

    /**
     * Colors every case-insensitive match of word, treated as a regex with the same lone "?"
     * escaping as countSplitParts, using one fixed opaque ARGB color. If the pattern cannot be
     * built, for example because word is null, the spannable is returned with no spans.
     */
    public static SpannableString highlightMatches(String line, String word){
        if (!StringUtils.isBlank(word)) {
            if (word.equals("?")) {
                word = word.replace("?", "\\?");
            }
        }
        SpannableString spannable = new SpannableString(line);
        try {
            Pattern pattern = Pattern.compile(word, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spannable);
            while (matcher.find()){
                int spanStart = matcher.start();
                int spanEnd = matcher.end();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted later
                // at either edge of a match.
                spannable.setSpan(new ForegroundColorSpan(0xFFF59701), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannable;
    }

    /**
     * Builds a ChatMessage from a string map; the map must be non-null. Integer.valueOf and
     * parseInt throw NumberFormatException on non-numeric msgStatus, commentStatus or startFlag
     * values, and nothing here catches it. When type is 1, building also notifies the UI holders.
     */
    public static ChatMessage buildMessage(String userId, String sessionId, Map<String, String> map, int type) {
        ChatMessage msg = new ChatMessage();
        msg.setSessionId(sessionId);
        // A blank userId is stored as "", so the message's userId is never null.
        if (!StringUtils.isBlank(userId)) {
            msg.setUserId(userId);
        } else {
            msg.setUserId("");
        }
        if (map.containsKey("template")) {
            msg.setTemplate(map.get("template"));
        }
        if (map.containsKey("localFilePath")) {
            String filePath = map.get("localFilePath");
            if (!StringUtils.isBlank(filePath)) {
                msg.setLocalFilePath(filePath);
            }
        }
        if (map.containsKey("msgStatus")) {
            String status = map.get("msgStatus");
            if (!StringUtils.isBlank(status)) {
                // A blank status is skipped and leaves the message's default. A non-blank value
                // must be a decimal integer.
                msg.setMsgStatus(Integer.valueOf(status));
            }
        }
        if (map.containsKey("GMName")) {
            msg.setGmName(map.get("GMName"));
        }
        if (map.containsKey("timeStamp")) {
            // One map value fills both createTime and timeStamp.
            msg.setCreateTime(map.get("timeStamp"));
            msg.setTimeStamp(map.get("timeStamp"));
        }
        // Type 1 messages get commentStatus and startFlag, which default to 0 when absent.
        // startFlag is read only when startStr is also present.
        if (1 == type) {
            if (map.containsKey("commentStatus")) {
                msg.setCommentStatus(Integer.parseInt(map.get("commentStatus")));
            } else {
                msg.setCommentStatus(0);
            }
            if (map.containsKey("startFlag") && map.containsKey("startStr")) {
                msg.setStartFlag(Integer.parseInt(map.get("startFlag")));
                msg.setStartStr(map.get("startStr"));
            } else {
                msg.setStartFlag(0);
            }
            String urlTitle = map.get("urlTitle");
            String urlContent = map.get("urlContent");
            // The first link is set only when both title and content are non-empty. For the second
            // link, url2Id is copied even when it is null.
            if (urlTitle != null && !urlTitle.equals("") && urlContent != null
                    && !urlContent.equals("")) {
                msg.setUrlFlag(1);
                msg.setUrlTitle(urlTitle);
                msg.setUrlContent(urlContent);
            }
            String url2Title = map.get("url2Title");
            String url2Content = map.get("url2Content");
            String url2Id = map.get("url2Id");
            if (url2Title != null && !url2Title.equals("") && url2Content != null
                    && !url2Content.equals("")) {
                msg.setUrl2Flag(1);
                msg.setUrl2Title(url2Title);
                msg.setUrl2Content(url2Content);
                msg.setUrl2Id(url2Id);
            }
            // Runs on every type-1 build, even when the keys are absent, in which case both
            // receivers get null arguments.
            ChatMainActivity chatMainActivity = ActivityHolder.getMainActivity();
            if (chatMainActivity != null) {
                chatMainActivity.handleActionReply(map.get("actionStr"), map.get("replyStr"));
            }
            OperatorChatFragment operatorChatFragment = ActivityHolder.getOperatorFragment();
            if (operatorChatFragment != null) {
                operatorChatFragment.setUserIdsAndNames(map.get("actionStr"), map.get("replyStr"));
            }
        }
        // Both keys must be present and their values non-null, because equals is called on them.
        // Empty strings leave the action flag unset.
        if (map.containsKey("actionStr") && map.containsKey("replyStr")) {
            String actionStr = map.get("actionStr");
            String replyStr = map.get("replyStr");
            if (!actionStr.equals("") && !replyStr.equals("")) {
                msg.setActionFlag(1);
                msg.setActionStr(actionStr);
                msg.setReplyStr(replyStr);
            }
        }
        String msgStr = map.get("msg");
        msg.setMsg(msgStr);
        if (map.containsKey("imgFlag")) {
            msg.setImgFlag(map.get("imgFlag"));
            if (msgStr != null && msgStr.startsWith("file://")) {
                String str = PathUtils.getFilePath(msgStr);
                if (TextUtils.isEmpty(str)) {
                    // resource file at local has been deleted
                    msg.setLocalFileMissing(true);
                } else {
                    msg.setLocalFilePath(msgStr);
                }
            }
        } else if (msgStr != null && msgStr.startsWith("https://")
                && (msgStr.endsWith(".mp4") || msgStr.endsWith(".3gp"))) {
            msg.setImgFlag("2");
        } else {
            msg.setImgFlag("0");
        }
        // The type is stored last. Earlier steps read the type parameter, not the message field.
        msg.setType(type);
        return msg;
    }

    public static JSONArray toIdMsgJsonArray(HashMap<String, EvaluationItem> satisfyList) {
        try {
            if (satisfyList != null && satisfyList.size() > 0) {
                int count = 0;
                JSONArray jsonArray = new JSONArray();
                for (EvaluationItem item : satisfyList.values()) {
                    if (item != null) {
                        JSONObject object = new JSONObject();
                        object.put("id", item.getId());
                        object.put("msg", item.getMsg());
                        jsonArray.put(count, object);
                        count++;
                    }
                }
                return jsonArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONArray toMessageJsonArray(ArrayList<ChatMessage> chatList) {
        try {
            chatList = filterNonEmptyTemplate(chatList);
            if (chatList != null && chatList.size() > 0) {
                int chatSize = chatList.size();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < chatSize; i++) {
                    ChatMessage chatMessage = chatList.get(i);
                    if (!StringUtils.isBlank(chatMessage.getTemplate())) {
                        jsonArray.put(i, new JSONObject(chatMessage.getJson()));
                    }
                }
                return jsonArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isConfigEnabled() {
        return (ElvaSession.getInstance().getSettings().getFlag() != null
                && (ElvaSession.getInstance().getSettings().getFlag()
                .equals("1"))) ? true : false;
    }

    public static ArrayList<String> splitToList(String str){
        if(StringUtils.isBlank(str)){
            return null;
        }
        ArrayList<String> vidList = null;
        if(str.contains(",")){
            vidList = new ArrayList<>(Arrays.asList(str.split(",")));
        }else{
            vidList = new ArrayList<>();
            vidList.add(str);
        }
        return vidList;
    }

    /**
     * Variant of buildMessage for question replies. userId is stored as given and may be null.
     * question is never null. sessionId must be non-null because equals is called on it, and an
     * empty one leaves the message's session unset.
     */
    public static ChatMessage buildQuestionMessage(String userId, String sessionId, Map<String, String> map, int type) {
        ChatMessage msg = new ChatMessage();
        msg.setUserId(userId);
        if (map.containsKey("template")) {
            msg.setTemplate(map.get("template"));
        }
        if(map.containsKey("pushFormChat")){
            // Any non-blank value, including "0", sets pushFormChat to true.
            if(!StringUtils.isBlank(map.get("pushFormChat"))){
                msg.setPushFormChat(true);
            }
        }
        if (map.containsKey("question")) {
            String question = map.get("question");
            if (!StringUtils.isBlank(question)) {
                msg.setQuestion(question);
            } else {
                msg.setQuestion("");
            }
        } else {
            msg.setQuestion("");
        }
        if(map.containsKey("replyType")){
            String replyType = map.get("replyType");
            // A replyType of "1" sets the shared ChatState.networkStatusCode to "3" for the whole
            // process; nothing in this method resets it.
            if(replyType!=null && replyType.equals("1")){
                ChatState.networkStatusCode = "3";
            }
        }
        if (map.containsKey("timeStamp")) {
            msg.setCreateTime(map.get("timeStamp"));
            msg.setTimeStamp(map.get("timeStamp"));
        }
        if (!sessionId.equals("")) {
            msg.setSessionId(sessionId);
        }
        if (1 == type) {
            if (map.containsKey("commentStatus")) {
                msg.setCommentStatus(Integer.parseInt(map.get("commentStatus")));
            } else {
                msg.setCommentStatus(0);
            }
            if (map.containsKey("startFlag") && map.containsKey("startStr")) {
                msg.setStartFlag(Integer.parseInt(map.get("startFlag")));
                msg.setStartStr(map.get("startStr"));
            } else {
                msg.setStartFlag(0);
            }
            // alicekmType and alicekmId are copied only for type 1 and only when their keys are
            // present.
            if (map.containsKey("alicekmType")) {
                msg.setAlicekmType(map.get("alicekmType"));
            }
            if (map.containsKey("alicekmId")) {
                msg.setAlicekmId(map.get("alicekmId"));
            }
            String urlTitle = map.get("urlTitle");
            String urlContent = map.get("urlContent");
            if (urlTitle != null && !urlTitle.equals("") && urlContent != null
                    && !urlContent.equals("")) {
                msg.setUrlFlag(1);
                msg.setUrlTitle(urlTitle);
                msg.setUrlContent(urlContent);
            }
            String url2Title = map.get("url2Title");
            String url2Content = map.get("url2Content");
            String url2Type = map.get("url2Type");
            String url2Id = map.get("url2Id");
            // Unlike the other builders, the second link here also requires a non-empty url2Type.
            if (url2Title != null && !url2Title.equals("") && url2Content != null
                    && !url2Content.equals("") && url2Type != null
                    && !url2Type.equals("")) {
                msg.setUrl2Flag(1);
                msg.setUrl2Title(url2Title);
                msg.setUrl2Content(url2Content);
                msg.setUrl2Id(url2Id);
                msg.setUrl2Type(url2Type);
            }
            ChatMainActivity chatMainActivity = ActivityHolder.getMainActivity();
            if (chatMainActivity != null) {
                chatMainActivity.handleActionReply(map.get("actionStr"),map.get("replyStr"));
            }
            OperatorChatFragment operatorChatFragment = ActivityHolder.getOperatorFragment();
            if (operatorChatFragment != null) {
                operatorChatFragment.setUserIdsAndNames(map.get("actionStr"),map.get("replyStr"));
            }
        }
        if (map.containsKey("actionStr") && map.containsKey("replyStr")) {
            String actionStr = map.get("actionStr");
            String replyStr = map.get("replyStr");
            if (!actionStr.equals("") && !replyStr.equals("")) {
                msg.setActionFlag(1);
                msg.setActionStr(actionStr);
                msg.setReplyStr(replyStr);
            }
        }
        if (map.containsKey("tagName") && map.containsKey("tagId")) {
            String tagName = map.get("tagName");
            String tagId = map.get("tagId");
            // A tag is set only when both values are non-blank. tagId must parse as an integer, or
            // Integer.valueOf throws.
            if (!StringUtils.isBlank(tagName) && !StringUtils.isBlank(tagId)) {
                msg.setTagName(tagName);
                msg.setTagId(Integer.valueOf(tagId));
            }
        }

        String msgStr = map.get("msg");
        msg.setMsg(msgStr);
        if (map.containsKey("imgFlag")) {
            msg.setImgFlag(map.get("imgFlag"));
            if (msgStr != null && msgStr.startsWith("file://")) {
                String str = PathUtils.getFilePath(msgStr);
                if (TextUtils.isEmpty(str)) {
                    // resource file at local has been deleted
                    msg.setLocalFileMissing(true);
                } else {
                    msg.setLocalFilePath(msgStr);
                }
            }
        } else if (msgStr != null && msgStr.startsWith("https://")
                && (msgStr.endsWith(".mp4") || msgStr.endsWith(".3gp"))) {
            msg.setImgFlag("2");
        } else {
            msg.setImgFlag("0");
        }
        // A blank originalData or isSimilarMatch is stored as "". An absent key leaves the
        // message's default untouched.
        if(map.containsKey("originalData")){
            String originalData = map.get("originalData");
            if(!StringUtils.isBlank(originalData)){
                msg.setOriginalData(originalData);
            }else{
                msg.setOriginalData("");
            }
        }
        if(map.containsKey("isSimilarMatch")){
            String isSimilarMatch = map.get("isSimilarMatch");
            if(!StringUtils.isBlank(isSimilarMatch)){
                msg.setSimilarMatch(isSimilarMatch);
            }else{
                msg.setSimilarMatch("");
            }
        }
        msg.setType(type);
        return msg;
    }

    /**
     * Like buildMessage, but msgStatus and the timeout task come from parameters instead of the
     * map. The map's localFilePath and msgStatus keys are not read here.
     */
    public static ChatMessage buildSourcedMessage(String userId, String sessionId, Map<String, String> map, int type, int msgStatus, TimeoutTask msgTimeoutTask) {
        ChatMessage msg = new ChatMessage();
        msg.setSessionId(sessionId);
        msg.setMsgStatus(msgStatus);
        // The same TimeoutTask instance is attached to the message, so whoever holds the task and
        // the message share one object.
        msg.setTimeoutTask(msgTimeoutTask);
        if (!StringUtils.isBlank(userId)) {
            msg.setUserId(userId);
        } else {
            msg.setUserId("");
        }
        if (map.containsKey("template")) {
            msg.setTemplate(map.get("template"));
        }
        if (map.containsKey("GMName")) {
            msg.setGmName(map.get("GMName"));
        }
        if (map.containsKey("timeStamp")) {
            msg.setCreateTime(map.get("timeStamp"));
            msg.setTimeStamp(map.get("timeStamp"));
        }
        // The type-1 handling matches buildMessage: defaults of 0, both link checks without
        // url2Type, and UI notification with possibly null action and reply values.
        if (1 == type) {
            if (map.containsKey("commentStatus")) {
                msg.setCommentStatus(Integer.parseInt(map.get("commentStatus")));
            } else {
                msg.setCommentStatus(0);
            }
            if (map.containsKey("startFlag") && map.containsKey("startStr")) {
                msg.setStartFlag(Integer.parseInt(map.get("startFlag")));
                msg.setStartStr(map.get("startStr"));
            } else {
                msg.setStartFlag(0);
            }
            String urlTitle = map.get("urlTitle");
            String urlContent = map.get("urlContent");
            if (urlTitle != null && !urlTitle.equals("") && urlContent != null
                    && !urlContent.equals("")) {
                msg.setUrlFlag(1);
                msg.setUrlTitle(urlTitle);
                msg.setUrlContent(urlContent);
            }
            String url2Title = map.get("url2Title");
            String url2Content = map.get("url2Content");
            String url2Id = map.get("url2Id");
            if (url2Title != null && !url2Title.equals("") && url2Content != null
                    && !url2Content.equals("")) {
                msg.setUrl2Flag(1);
                msg.setUrl2Title(url2Title);
                msg.setUrl2Content(url2Content);
                msg.setUrl2Id(url2Id);
            }
            ChatMainActivity chatMainActivity = ActivityHolder.getMainActivity();
            if (chatMainActivity != null) {
                chatMainActivity.handleActionReply(map.get("actionStr"), map.get("replyStr"));
            }
            OperatorChatFragment operatorChatFragment = ActivityHolder.getOperatorFragment();
            if (operatorChatFragment != null) {
                operatorChatFragment.setUserIdsAndNames(map.get("actionStr"), map.get("replyStr"));
            }
        }
        if (map.containsKey("actionStr") && map.containsKey("replyStr")) {
            String actionStr = map.get("actionStr");
            String replyStr = map.get("replyStr");
            if (!actionStr.equals("") && !replyStr.equals("")) {
                msg.setActionFlag(1);
                msg.setActionStr(actionStr);
                msg.setReplyStr(replyStr);
            }
        }
        String msgStr = map.get("msg");
        msg.setMsg(msgStr);
        // The media classification is the same as in the other two builders, so a change to one of
        // them likely needs to be repeated in the others.
        if (map.containsKey("imgFlag")) {
            msg.setImgFlag(map.get("imgFlag"));
            if (msgStr != null && msgStr.startsWith("file://")) {
                String str = PathUtils.getFilePath(msgStr);
                if (TextUtils.isEmpty(str)) {
                    // resource file at local has been deleted
                    msg.setLocalFileMissing(true);
                } else {
                    msg.setLocalFilePath(msgStr);
                }
            }
        } else if (msgStr != null && msgStr.startsWith("https://")
                && (msgStr.endsWith(".mp4") || msgStr.endsWith(".3gp"))) {
            msg.setImgFlag("2");
        } else {
            msg.setImgFlag("0");
        }
        msg.setType(type);
        return msg;
    }
}
