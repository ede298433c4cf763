// Stand-in for Agora RTM SDK (result of an RTM call); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
