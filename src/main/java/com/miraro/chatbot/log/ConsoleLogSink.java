/*
 * Implements LogSink by writing each message as one line to standard output.
 */
package com.miraro.chatbot.log;

/**
 * 控制台日志输出实现，直接使用 System.out.println() 输出。
 */
public class ConsoleLogSink implements LogSink {

    /**
     * 将日志输出到控制台
     */
    @Override
    public void print(String message) {
        System.out.println(message);
    }
}
