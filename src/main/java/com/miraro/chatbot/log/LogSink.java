package com.miraro.chatbot.log;

/**
 * SDK 日志输出终端。
 */
public interface LogSink {

    /**
     * 输出日志
     */
    void print(String message);
}
