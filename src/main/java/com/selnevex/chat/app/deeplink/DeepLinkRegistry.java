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
        return "";
    }

    public DeepLinkRegistry() {
        super(REGISTRY, com.airbnb.deeplinkdispatch.base.Utils.readMatchIndexFromStrings(new String[]{defaultHost()}), new String[0]);
    }
}
