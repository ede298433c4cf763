// Stand-in for Agora RTM SDK (options of a peer message; nothing is stored offline in-process); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
    public boolean enableHistoricalMessaging;

    public SendMessageOptions() {
    }
}
