package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

/** Text put into HTML. */
public class HtmlUtils {
    /** The text with &lt;, &gt;, &amp;, quotes and apostrophes escaped. */
    public static String escapeHtml(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
