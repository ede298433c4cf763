// Stand-in for Airbnb DeepLinkDispatch's runtime (com.airbnb:deeplinkdispatch is not served): base.Utils.
package com.airbnb.deeplinkdispatch.base;

import java.nio.charset.StandardCharsets;

public final class Utils {
    private Utils() {
    }

    /** The generated match index, split into strings by the code generator, joined back into bytes (ISO-8859-1). */
    public static byte[] readMatchIndexFromStrings(String[] strings) {
        StringBuilder sb = new StringBuilder();
        for (String s : strings) sb.append(s);
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
