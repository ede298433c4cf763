package com.miraro.chatbot.aihelp.listener;

import com.miraro.chatbot.aihelp.ErrorFilters;

/** The host app's filter of network-diagnosis results (accept(host) shows the dialog). */
public interface ErrorListener extends ErrorFilters.ErrorFilter {
}
