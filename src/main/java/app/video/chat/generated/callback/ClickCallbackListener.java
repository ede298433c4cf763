package app.video.chat.generated.callback;

import android.view.View;

/** Receives the clicks of a {@link CallbackOnClickListener}, with the listener's source id. */
public interface ClickCallbackListener {
  void handleCallback(int sourceId, View callbackArg_0);
}
