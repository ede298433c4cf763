package com.miraro.chatbot.utils;

import com.miraro.chatbot.core.ElvaSession;

import java.io.File;

/** Where the support module keeps downloaded files: the session's download dir, "story/" or "faq/". */
public final class FileUtils {
    private FileUtils() {
    }

    /** {@code <downloadPath>/story/<name>} or {@code <downloadPath>/faq/<name>}; "" when name or the dir is blank. */
    public static String buildFilePath(String fileName, boolean story) {
        String base = ElvaSession.getInstance().getStore().getDownloadPath();
        if (StringUtils.isBlank(fileName) || StringUtils.isBlank(base)) {
            return "";
        }
        File dir = new File(base, story ? "story" : "faq");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
