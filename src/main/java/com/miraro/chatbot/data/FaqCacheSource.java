package com.miraro.chatbot.data;

/** The "faq" FAQ store seen as a CacheSource (see FaqStore). */
public class FaqCacheSource extends StoreSource {
    public FaqCacheSource() {
        super("faq");
    }
}
