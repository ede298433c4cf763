package com.miraro.chatbot.data;

/** The "chat" FAQ store seen as a DataSource (see FaqStore). */
public class ChatDataSource extends StoreSource {
    public ChatDataSource() {
        super("chat");
    }
}
