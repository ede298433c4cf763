/*
 * Holds shared static state for a chat screen's network diagnosis, and derives a status code
 * string from that state and from the chat messages. Traceroute and ping tag lists arrive as JSON
 * through handleJsonResult and are stored in MqttManager. executeDiagnosisWithLabels matches those
 * tags against FAQ types, and handleTraceroute matches them against message text. Either path
 * starts at most one traceroute or ping against the session URL with its scheme stripped. The
 * result comes back on a callback and passes an optional ErrorFilter; unless a ping averages under
 * 300, it then opens a single confirmation dialog guarded by dialogShowing, and confirming it
 * appends the host to the chat activity and/or operator fragment held by ActivityHolder.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.aihelp.ErrorFilters.ErrorFilter;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.log.ConsoleLogSink;
import com.miraro.chatbot.log.PingApi;
import com.miraro.chatbot.log.TraceRouteApi;
import com.miraro.chatbot.message.NotifyTask;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChatState {
    /**
     * Public and shared process-wide; the status calculation reads "8" from the trace code and "7"
     * from the ping code and returns them ahead of most message-based checks.
     */
    public static String traceStatusCode ="0";
    public static String pingStatusCode ="0";

    /**
     * Base code, returned unchanged when it is "3" or when the message list has fewer than two
     * entries.
     */
    public static String networkStatusCode ="0";
    /**
     * Picks a code in a fixed order: "3" returns at once, then a null or one-message list returns
     * the base code, then one of two branch methods runs depending on whether any message has type
     * 1, 2 or 3. Example: base "0", two messages of types 0 and 2, no trace or ping code set; the
     * type check matches, getPingStatusCode finds no type 3, finds a type 2 and returns "1".
     */
    public static String getNetworkStatusCode(ArrayList<ChatMessage> messages){
        String result = networkStatusCode;
        if (result.equals("3")){
            return result;
        }

        // A single message is treated like no history; the scans below need a non-null list whose
        // entries are non-null.
        if (messages == null || messages.size()<=1){
            return result;
        }

        // 存在类型为1/2/3的消息
        if (hasLastTracerouteMessage(messages)){
            return getPingStatusCode(messages);
        }

        return getLastTracerouteStatusCode(messages);
    }
    /**
     * Shared by all calls so only one diagnosis dialog is on screen at a time; set on the UI
     * thread when the dialog opens and cleared by its dismiss listener.
     */
    public static boolean dialogShowing;

    /**
     * Order matters: a type 3 message returns "2" even when the trace or ping code is set;
     * otherwise "8" beats "7", a type 2 message gives "1", and "5" is the fallback.
     */
    private static String getPingStatusCode(ArrayList<ChatMessage> messages){
        if (hasEnableCodeThree(messages)){
            return "2";
        }
        if (traceStatusCode.equals("8")){
            return "8";
        }
        if (pingStatusCode.equals("7")){
            return "7";
        }
        if (checkHasTypeOfTwo(messages)){
            return "1";
        }
        return "5";

    }
    /**
     * Reached only when no message has type 1, 2 or 3. After the trace and ping codes, a message
     * whose flag is 1 gives "4" before any status-1 message is considered for "6"; with neither,
     * the result is "0".
     */
    private static String getLastTracerouteStatusCode(ArrayList<ChatMessage> messages){
        if (traceStatusCode.equals("8")){
            return "8";
        }
        if (pingStatusCode.equals("7")){
            return "7";
        }

        if (hasEnableTypeOne(messages)){
            return "4";
        } else if (hasEnableCodeOne(messages)){
            return "6";
        }
        return "0";
    }


    /**
     * True if any message has type 1, 2 or 3; the scan stops at the first hit.
     */
    private static boolean hasLastTracerouteMessage(ArrayList<ChatMessage> list){
        for (int i = 0;i<list.size();i++){
            ChatMessage chatMsg = list.get(i);
            if (1 == chatMsg.getType() || 2 == chatMsg.getType() || 3 == chatMsg.getType()){
                return true;
            }
        }
        return false;
    }

    /**
     * Compares each message's whole text to each ping tag ignoring case, not as a substring, so
     * text "Ping" matches tag "ping" but "ping please" does not. Null or blank messages and blank
     * tags are skipped, and with no tags or no messages the result is false.
     */
    private static boolean isExistPingDirectiveMatch(ArrayList<ChatMessage> chatMsgList){

        if (MqttManager.getPingTags() != null && MqttManager.getPingTags().size()>0){
            if (chatMsgList != null && chatMsgList.size()>0){
                for (int j = 0; j < chatMsgList.size(); j++){
                    ChatMessage chatMsg = chatMsgList.get(j);
                    if (chatMsg != null && !StringUtils.isBlank(chatMsg.getText())){
                        String interactiveText = chatMsg.getText();
                        for (int i = 0; i < MqttManager.getPingTags().size(); i++) {

                            String ping = MqttManager.getPingTags().get(i);

                            if (!StringUtils.isBlank(ping) && ping.equalsIgnoreCase(interactiveText)){
                                return true;
                            }
                        }
                    }

                }
            }

        }


        return false;
    }

    /**
     * Tests getStatus() for the value 1, not the type.
     */
    private static boolean hasEnableCodeOne(ArrayList<ChatMessage> chatMessageArrayList){
        for (int i = 0;i<chatMessageArrayList.size();i++){
            ChatMessage chatMessage = chatMessageArrayList.get(i);
            if (1==chatMessage.getStatus()){
                return true;
            }
        }

        return false;
    }



    private static boolean hasEnableCodeThree(ArrayList<ChatMessage> chatMessageArrayList){
        for (int i = 0;i<chatMessageArrayList.size();i++){
            ChatMessage chatMessage = chatMessageArrayList.get(i);
            if (3==chatMessage.getType()){
                return true;
            }
        }

        return false;
    }




    /**
     * Same whole-text, case-insensitive matching as the ping variant, but against the traceroute
     * tags.
     */
    private static boolean isExistTraceRouteDirectiveMatch(ArrayList<ChatMessage> chatMsgList){

        if (MqttManager.getTraceTags() != null && MqttManager.getTraceTags().size()>0){
            if (chatMsgList != null && chatMsgList.size()>0){
                for (int j = 0; j < chatMsgList.size(); j++){
                    ChatMessage chatMsg = chatMsgList.get(j);
                    if (chatMsg != null && !StringUtils.isBlank(chatMsg.getText())){
                        String interactiveText = chatMsg.getText();
                        for (int i = 0; i < MqttManager.getTraceTags().size(); i++) {

                            String traceroute = MqttManager.getTraceTags().get(i);

                            if (!StringUtils.isBlank(traceroute) && traceroute.equalsIgnoreCase(interactiveText)){
                                return true;
                            }
                        }
                    }

                }
            }

        }


        return false;
    }

    /**
     * Tests getFlag() for 1, a different field from the type and status scans.
     */
    private static boolean hasEnableTypeOne(ArrayList<ChatMessage> chatMessageArrayList){
        for (int i = 0;i<chatMessageArrayList.size();i++){
            ChatMessage chatMessage = chatMessageArrayList.get(i);
            if (1==chatMessage.getFlag()){
                return true;
            }
        }

        return false;
    }

    private static boolean checkHasTypeOfTwo(ArrayList<ChatMessage> messages){

        for (int i = 0;i<messages.size();i++){
            ChatMessage chatMsg = messages.get(i);
            if (2 == chatMsg.getType()) {
                return true;
            }
        }

        return false;
    }


    /**
     * Expects a JSON object whose "traceroute" and "ping" values are strings that
     * StringUtils.splitToList turns into tag lists. A missing or blank value leaves the stored
     * list as it was rather than clearing it. Malformed JSON is caught and only printed, so a
     * failed parse changes nothing.
     */
    public static void handleJsonResult(String result) {
        if (!StringUtils.isBlank(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String traceTags = jsonObject.optString("traceroute");
                String pingTags = jsonObject.optString("ping");
                if (!StringUtils.isBlank(traceTags)) {
                    MqttManager.setTraceTags(StringUtils.splitToList(traceTags));
                }
                if (!StringUtils.isBlank(pingTags)) {
                    MqttManager.setPingTags(StringUtils.splitToList(pingTags));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }



    //先判断是否含有ping/traceroute标签，并且客户未提交过
    public static void executeDiagnosisWithLabels(final Activity activity){
        // Traceroute takes priority: when both labels match and neither is done, only the
        // traceroute runs. The done flags are read from MqttManager and are not set in this class.
        if (hasTracerouteLabel() && !MqttManager.traceRouteDone){
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求init_traceroute");
            requestTraceroute(activity);
        } else if (hasPingLabel() && !MqttManager.pingDone){
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求init_Ping");
            handlePing(activity);

        }
    }
    /**
     * Same priority rule as executeDiagnosisWithLabels, but the trigger is a message whose text
     * equals a tag rather than a matching FAQ type.
     */
    public static void handleTraceroute(final Activity activity, ArrayList<ChatMessage> messages) {
        if (isExistTraceRouteDirectiveMatch(messages)
                &&!MqttManager.traceRouteDone) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求traceroute");
            requestTraceroute(activity);

        }else if (isExistPingDirectiveMatch(messages)
                &&!MqttManager.pingDone){
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求Ping");
            handlePing(activity);
        }
    }

    private static void requestTraceroute(final Activity activity) {
        // The diagnosis targets the session URL with its scheme prefix removed; a blank result
        // skips the diagnosis without any message.
        String url = getNetUrl(ElvaSession.getInstance().getUrl());
        if (!StringUtils.isBlank(url)){
            try {
                //网络检测,traceroute
                TraceRouteApi.trace(url, new ConsoleLogSink(), new TraceRouteApi.TraceRouteCallback() {
                    @Override
                    public void onTraceResult(TraceRouteApi.TraceResult result) {
                        System.out.println("network++ TraceRoute类型");
                        MqttManager.networkTags = "network,traceroute";
                        MqttManager.networkType = "traceroute";
                        doBusinessWithTraceResult(result, activity, 1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every occurrence of the https and http prefixes, not only a leading one, and leaves
     * any path or port in place. Null or blank input is returned as is.
     */
    private static String getNetUrl(String url) {
        if (!StringUtils.isBlank(url)){
            if (url.contains("https://")){
                url =   url.replace("https://","");
            }
            if (url.contains("http://")){
                url =   url.replace("http://","");
            }
        }
        return url;
    }
    /**
     * True when some non-blank FAQ type equals some non-blank traceroute tag, ignoring case; false
     * whenever either list is null or empty.
     */
    private static boolean hasTracerouteLabel(){
        if (MqttManager.getTraceTags() != null && MqttManager.getTraceTags().size()>0
                && MqttManager.getFaqTypes() != null && MqttManager.getFaqTypes().size()>0
                ){

            for (int j = 0; j < MqttManager.getFaqTypes().size(); j++){
                String faqType = MqttManager.getFaqTypes().get(j);
                if (!StringUtils.isBlank(faqType)){
                    for (int i = 0; i < MqttManager.getTraceTags().size(); i++) {

                        String traceroute = MqttManager.getTraceTags().get(i);

                        if (!StringUtils.isBlank(traceroute) && traceroute.equalsIgnoreCase(faqType)){
                            return true;
                        }
                    }
                }

            }


        }

        return false;
    }

    private static boolean hasPingLabel(){
        if (MqttManager.getPingTags() != null && MqttManager.getPingTags().size()>0
                && MqttManager.getFaqTypes() != null && MqttManager.getFaqTypes().size()>0

                ){
            for (int j = 0; j < MqttManager.getFaqTypes().size(); j++){
                String faqType = MqttManager.getFaqTypes().get(j);
                if (!StringUtils.isBlank(faqType)) {
                    for (int i = 0; i < MqttManager.getPingTags().size(); i++) {
                        String ping = MqttManager.getPingTags().get(i);
                        if (!StringUtils.isBlank(ping) && ping.equalsIgnoreCase(faqType)) {
                            return true;
                        }
                    }
                }

            }
        }

        return false;
    }
    private static void handlePing(final Activity activity) {
        String url = getNetUrl(ElvaSession.getInstance().getUrl());
        if (!StringUtils.isBlank(url)){
            try {
                //网络检测,ping
                PingApi.ping(url, 5, new ConsoleLogSink(), new PingApi.PingCallback() {
                    @Override
                    public void onPingResult(PingApi.PingResult result) {
                        System.out.println("network++ ping类型");
                        MqttManager.networkTags = "network,ping";
                        MqttManager.networkType = "ping";
                        doBusinessWithPingResult(result, activity, 2);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





    /**
     * The trace result's host becomes the dialog text. With an ErrorFilter installed in the
     * session, the dialog opens only if the filter accepts that host; without one it always opens.
     * A null result does nothing.
     */
    private static void doBusinessWithTraceResult(TraceRouteApi.TraceResult result, Activity activity, int type) {
        if (result != null) {
            String msg = result.getHost();

                ErrorFilter filter = ElvaSession.getInstance().getErrorListener();

                if (filter != null){
                    if (filter.accept(msg)){
                        postDialog(activity, msg, type);
                    }
                }else {
                    postDialog(activity, msg, type);
                }
            }
        }


    private static void doBusinessWithPingResult(PingApi.PingResult result, Activity activity, int type) {

        if (result != null){

            // A fast ping ends here with a toast and no dialog; only averages that fail the
            // threshold go on to the filter.
            if (!showPingResult(activity, result.avgTime)){
                ErrorFilter filter = ElvaSession.getInstance().getErrorListener();

                if (filter != null){
                    if (filter.accept(result.host)){
                        postDialog(activity, result.host, type);
                    }
                }else {
                    postDialog(activity, result.host, type);
                }
            }

        }
    }


    /**
     * Adds the text to the chat activity and to the operator fragment, each if held, so both can
     * receive it, and starts a separate NotifyTask thread per receiver. The first argument is the
     * fixed "0" and the timestamp is the current time in milliseconds as a string.
     */
    static void sendDiagnosticMessage(String msg, int type) {
        ChatMainActivity chatMainActivity = ActivityHolder.getChatActivity();
        OperatorChatFragment operatorChatFragment = ActivityHolder.getFragment();
        if (chatMainActivity != null || operatorChatFragment != null){


            if (chatMainActivity != null){
                chatMainActivity.addMessage("0",msg, String.valueOf
                        (System.currentTimeMillis()),type);

                new Thread(new NotifyTask()).start();
            }

            if (operatorChatFragment != null){
                operatorChatFragment.addMessage("0",msg,String.valueOf(System.currentTimeMillis()),type);
                new Thread(new NotifyTask()).start();
            }

        }

    }


    private static boolean showPingResult(final Activity activity, float avgTime) {
        System.out.println("network++ avg:"+avgTime);
        // Strict comparison: an average of 299.9 shows the toast and returns true, while 300.0
        // returns false. A NaN average also fails the comparison and so counts as slow.
        if (300.0F>avgTime){

            // Posted through runOnUiThread so the method works from any thread; the return value
            // is decided at once, before the toast shows.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,
                            activity.getString(ResourceUtil.getIdentifier(activity,"string","aihelp_network_ping_ok")),
                            Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        }

        return false;
    }



    private static void postDialog(final Activity context,final String msg, final int type) {
        try {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A finishing activity cannot host the dialog, so the request is dropped and
                    // dialogShowing stays false.
                    if (context.isFinishing()) {
                        return;
                    }

                    // The flag is checked and set on the UI thread, so a result arriving while a
                    // dialog is open is discarded, not queued.
                    if (!dialogShowing) {
                        dialogShowing = true;

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(context.getString(ResourceUtil.getIdentifier(context,"string","aihelp_network_ping")));
                        builder.setPositiveButton(context.getString(ResourceUtil.getIdentifier(context,"string","aihelp_mark_yes"))
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button posts the host into the chat;
                                        // the negative button just closes the dialog.
                                        sendDiagnosticMessage(msg, type);
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton(context.getString(ResourceUtil.getIdentifier(context,"string","aihelp_mark_no")),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // Any dismissal, from either button or by cancelling, clears the flag so
                        // the next result can show a dialog.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialogShowing = false;

                            }
                        });

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
