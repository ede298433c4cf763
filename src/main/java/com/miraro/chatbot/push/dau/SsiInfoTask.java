package com.miraro.chatbot.push.dau;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.Map;

/**
 * An answer whose second link (url2) is not a plain link (type other than "9"): when url2Content
 * is a URL, its text is fetched and becomes url2Content, then the answer is shown.
 */
public class SsiInfoTask implements Runnable {
    private final Map<String, String> map;

    public SsiInfoTask(Map<String, String> map) {
        this.map = map;
    }

    @Override
    public void run() {
        String content = map.get("url2Content");
        if (content != null && (content.startsWith("http://") || content.startsWith("https://"))) {
            String fetched = HttpRequest.get(content);
            if (!StringUtils.isBlank(fetched)) {
                map.put("url2Content", fetched);
            }
        }
        ChatMainActivity activity = ActivityHolder.getChatActivity();
        OperatorChatFragment fragment = ActivityHolder.getOperatorFragment();
        if (activity != null) {
            activity.showMessage(map, null);
        } else if (fragment != null) {
            fragment.showMessage(map, null);
        }
    }
}
