package com.selnevex.chat.data;

/**
 * The server's reply envelope: code 200 is success; 101 (session gone) and 102 (message for the
 * user) are handled by AccountUtils.handleResponse. The error flag is also set by callers that
 * build a failed response themselves.
 */
public class ApiResponse<T> {
  private int code;
  private String msg;
  private T data;
  private boolean error;

  public int getCode() { return code; }
  public void setCode(int code) { this.code = code; }
  public String getMsg() { return msg; }
  public void setMsg(String msg) { this.msg = msg; }
  public T getData() { return data; }
  public void setData(T data) { this.data = data; }
  public boolean isError() { return error; }
  public void setError(boolean error) { this.error = error; }

  public boolean isSuccess() {
    return !error && code == 200;
  }
}
