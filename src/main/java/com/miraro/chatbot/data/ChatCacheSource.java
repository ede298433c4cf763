package com.miraro.chatbot.data;

/** The "chat" FAQ store seen as a CacheSource (see FaqStore). */
public class ChatCacheSource extends StoreSource {
    public ChatCacheSource() {
        super("chat");
    }
}
