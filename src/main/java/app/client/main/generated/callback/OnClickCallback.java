package app.client.main.generated.callback;

import android.view.View;

/** A click listener that passes each click on to a binding together with a fixed source id. */
public final class OnClickCallback implements View.OnClickListener {
  private final ClickCallbackListener mListener;
  private final int mSourceId;

  public OnClickCallback(ClickCallbackListener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener.onClick(mSourceId, callbackArg_0);
  }

  public interface ClickCallbackListener {
    void onClick(int sourceId, View callbackArg_0);
  }
}
