package com.miraro.chatbot.data;

/** The "faq" FAQ store seen as a DataSource (see FaqStore). */
public class FaqDataSource extends StoreSource {
    public FaqDataSource() {
        super("faq");
    }
}
