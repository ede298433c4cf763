/*
 * Builds the deep-link dispatcher from the single registry passed in, wrapped as a one-element
 * list.
 */
package com.selnevex.chat.app.deeplink;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Arrays;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
    public DeepLinkDelegate(DeepLinkRegistry deepLinkRegistry) {
        super(Arrays.asList(deepLinkRegistry));
    }
}
