// Stand-in for Agora RTM SDK (a text message between RTM users); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtm;

public class RtmMessage {
    private String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
