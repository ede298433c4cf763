// Stand-in for material-dialogs 0.9 (a progress dialog with a message, or a titled list of items); the served library needs the old Android support library, which no registry here serves.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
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
    if (builder.title != null || builder.items != null) {
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setGravity(Gravity.START);
    }
    if (builder.title != null) {
      TextView title = new TextView(builder.context);
      title.setText(builder.title);
      layout.addView(title);
    }
    if (builder.items != null) {
      // One row per item; a tap dismisses the dialog, then reports the row to the callback.
      for (int i = 0; i < builder.items.length; i++) {
        final int position = i;
        final TextView row = new TextView(builder.context);
        row.setText(builder.items[i]);
        row.setPadding(0, padding / 2, 0, padding / 2);
        row.setOnClickListener(v -> {
          dismiss();
          if (builder.listCallback != null) {
            builder.listCallback.onSelection(this, row, position, builder.items[position]);
          }
        });
        layout.addView(row);
      }
    }
    if (builder.progress) {
      layout.addView(new ProgressBar(builder.context));
    }
    if (builder.content != null || builder.items == null) {
      TextView text = new TextView(builder.context);
      text.setText(builder.content);
      text.setPadding(padding, 0, 0, 0);
      layout.addView(text);
    }
    setContentView(layout);
    setCancelable(builder.cancelable);
  }

  /** Called when a list item is tapped. */
  public interface ListCallback {
    void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
  }

  public static class Builder {
    final Context context;
    CharSequence title;
    CharSequence[] items;
    ListCallback listCallback;
    CharSequence content;
    boolean cancelable = true;
    boolean progress;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder title(int titleRes) {
      this.title = context.getText(titleRes);
      return this;
    }

    /** The rows of a list dialog, from a string-array resource. */
    public Builder items(int itemsRes) {
      this.items = context.getResources().getTextArray(itemsRes);
      return this;
    }

    public Builder itemsCallback(ListCallback callback) {
      this.listCallback = callback;
      return this;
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
