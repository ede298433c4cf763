// Stand-in for Airbnb DeepLinkDispatch's runtime (com.airbnb:deeplinkdispatch is not served): the extras keys.
package com.airbnb.deeplinkdispatch;

public final class DeepLink {
    public static final String IS_DEEP_LINK = "is_deep_link_flag";
    public static final String URI = "deep_link_uri";
    public static final String REFERRER_URI = "android.intent.extra.REFERRER";

    private DeepLink() {
    }
}
