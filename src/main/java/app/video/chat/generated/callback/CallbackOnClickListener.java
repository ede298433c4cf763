package app.video.chat.generated.callback;

import android.view.View;

/** A click listener that passes each click on to a binding together with a fixed source id. */
public final class CallbackOnClickListener implements View.OnClickListener {
  private final ClickCallbackListener mListener;
  private final int mSourceId;

  public CallbackOnClickListener(ClickCallbackListener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener.handleCallback(mSourceId, callbackArg_0);
  }
}
