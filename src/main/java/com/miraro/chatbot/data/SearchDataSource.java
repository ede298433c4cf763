package com.miraro.chatbot.data;

/** The "search" FAQ store seen as a DataSource (see FaqStore). */
public class SearchDataSource extends StoreSource {
    public SearchDataSource() {
        super("search");
    }
}
