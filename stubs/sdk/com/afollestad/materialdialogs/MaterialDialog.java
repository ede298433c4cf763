// Stand-in for material-dialogs 0.9 (a progress dialog with a message); the served library needs the old Android support library, which no registry here serves.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

  MaterialDialog(Builder builder) {
    super(builder.context);
    LinearLayout layout = new LinearLayout(builder.context);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
    layout.setPadding(padding, padding, padding, padding);
    if (builder.progress) {
      layout.addView(new ProgressBar(builder.context));
    }
    TextView text = new TextView(builder.context);
    text.setText(builder.content);
    text.setPadding(padding, 0, 0, 0);
    layout.addView(text);
    setContentView(layout);
    setCancelable(builder.cancelable);
  }

  public static class Builder {
    final Context context;
    CharSequence content;
    boolean cancelable = true;
    boolean progress;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder content(CharSequence content) {
      this.content = content;
      return this;
    }

    public Builder cancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    /** An indeterminate spinner when indeterminate is true; max is unused then. */
    public Builder progress(boolean indeterminate, int max) {
      this.progress = indeterminate;
      return this;
    }

    public MaterialDialog build() {
      return new MaterialDialog(this);
    }
  }
}
