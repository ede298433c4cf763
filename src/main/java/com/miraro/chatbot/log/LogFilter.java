/*
 * Declares an interface with no methods, so implementers must define nothing.
 */
package com.miraro.chatbot.log;

public interface LogFilter {
}
