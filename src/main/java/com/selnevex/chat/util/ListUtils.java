package com.selnevex.chat.util;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public class ListUtils {

    /**
     * Splits items, in order, into pages of at most size items each: 10 items with size 8 give a
     * page of 8 and a page of 2. A null or empty list gives no pages.
     */
    public static <T> ArrayList<ArrayList<T>> limitItems(List<T> items, int size) {
        ArrayList<ArrayList<T>> pages = new ArrayList<>();
        if (items == null || size <= 0) return pages;
        for (int i = 0; i < items.size(); i += size) {
            pages.add(new ArrayList<>(items.subList(i, Math.min(i + size, items.size()))));
        }
        return pages;
    }
}
