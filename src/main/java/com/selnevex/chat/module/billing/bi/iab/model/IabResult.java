package com.selnevex.chat.module.billing.bi.iab.model;

/**
 * The outcome of one Play Billing call: the library's response code (0 is OK) and the data that
 * came with it, if any.
 */
public class IabResult<T> {
    private final T data;
    private final int responseCode;

    public IabResult(int responseCode) {
        this(null, responseCode);
    }

    public IabResult(T data, int responseCode) {
        this.data = data;
        this.responseCode = responseCode;
    }

    public T getData() {
        return data;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getCode() {
        return responseCode;
    }

    public boolean isSuccess() {
        return responseCode == 0;
    }
}
