package com.miraro.chatbot.data;

/** The "search" FAQ store seen as a CacheSource (see FaqStore). */
public class SearchCacheSource extends StoreSource {
    public SearchCacheSource() {
        super("search");
    }
}
