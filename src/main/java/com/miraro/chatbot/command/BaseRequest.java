/*
 * Base for server requests: each subclass fills path and params in its constructor, callers read
 * them through the getters, and the server reply is passed back to handleResponse, whose default
 * does nothing.
 */
package com.miraro.chatbot.command;

import com.miraro.chatbot.mqtt.JsonWrapper;

import java.util.Map;

/**
 * 封装服务器请求，在请求完成后，会采用反向命令(Command)的方式分发自动回复接口数据.
 */

public abstract class BaseRequest {
    /**
     * 请求路径
     */
    protected String path;

    /**
     * 请求参数
     */
    public Map<String, Object> params;

    /**
     * 获取请求参数
     *
     * @return params
     */
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 获取请求路径.
     *
     * @return path
     */
    public String getPath() {
        return path;
    }

    /**
     * 每个请求请将服务器返回结果结果处理，并通知UI去更新相关数据
     *
     * @param response 服务器返回的结果.
     */
    public void handleResponse(JsonWrapper response) {

    }
}
