package com.selnevex.chat.app.deeplink;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DeepLinkRegistry extends BaseRegistry {
    private static final List<DeepLinkEntry> REGISTRY = Collections.unmodifiableList(Arrays.asList(
            new DeepLinkEntry("nabu://com.selnevex.chat/conversation/{type}", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "messageChat"),
            new DeepLinkEntry("nabu://browser", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openBrowser"),
            new DeepLinkEntry("nabu://check_update", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "checkUpdate"),
            new DeepLinkEntry("nabu://com.selnevex.chat/conversationlist", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewMessages"),
            new DeepLinkEntry("nabu://exit", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "closeApp"),
            new DeepLinkEntry("nabu://login", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "login"),
            new DeepLinkEntry("nabu://logout", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "logout"),
            new DeepLinkEntry("nabu://open", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openApp"),
            new DeepLinkEntry("nabu://receive_call", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "receiveCall"),
            new DeepLinkEntry("nabu://receive_mock", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "receiveMock"),
            new DeepLinkEntry("nabu://reward", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openReward"),
            new DeepLinkEntry("nabu://search", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "search"),
            new DeepLinkEntry("nabu://view_anchor_detail", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewAnchorInfo"),
            new DeepLinkEntry("nabu://view_discover", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewDiscover")
    ));

    private static String defaultHost() {
        return "\u0001\u0001\u0000\u0000\u0001(\u00ff\u00ffr\u0002\u0004\u0000\u0000\u0001\u001c\u00ff\u00ffnabu\u0004\u0011\u0000\u0000\u0000:\u00ff\u00ffcom.selnevex.chat\u0008\u000c\u0000\u0000\u0000\u000e\u00ff\u00ffconversation\u0018\u0006\u0000\u0000\u0000\u0000\u0000\u0000{type}\u0008\u0010\u0000\u0000\u0000\u0000\u0000\u0003conversationlist\u0004\u0007\u0000\u0000\u0000\u0000\u0000\u0001browser\u0004\u000c\u0000\u0000\u0000\u0000\u0000\u0002check_update\u0004\u0004\u0000\u0000\u0000\u0000\u0000\u0004exit\u0004\u0005\u0000\u0000\u0000\u0000\u0000\u0005login\u0004\u0006\u0000\u0000\u0000\u0000\u0000\u0006logout\u0004\u0004\u0000\u0000\u0000\u0000\u0000\u0007open\u0004\u000c\u0000\u0000\u0000\u0000\u0000\u0008receive_call\u0004\u000c\u0000\u0000\u0000\u0000\u0000\u0009receive_mock\u0004\u0006\u0000\u0000\u0000\u0000\u0000\nreward\u0004\u0006\u0000\u0000\u0000\u0000\u0000\u000bsearch\u0004\u0012\u0000\u0000\u0000\u0000\u0000\u000cview_anchor_detail\u0004\r\u0000\u0000\u0000\u0000\u0000\rview_discover";
    }

    public DeepLinkRegistry() {
        super(REGISTRY, com.airbnb.deeplinkdispatch.base.Utils.readMatchIndexFromStrings(new String[]{defaultHost()}), new String[0]);
    }
}
