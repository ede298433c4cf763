// Stand-in for material-dialogs 0.9 (a progress dialog with a message, a titled list of items, or a custom view with buttons); the served library needs the old Android support library, which no registry here serves.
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
    if (builder.customViewRes != 0) {
      customView = android.view.LayoutInflater.from(builder.context).inflate(builder.customViewRes, layout, false);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.addView(customView);
    }
    if (builder.backgroundColor != null) {
      layout.setBackgroundColor(builder.backgroundColor);
    }
    addButton(layout, builder, DialogAction.NEUTRAL, builder.neutralText, builder.neutralColor, builder.onNeutral);
    addButton(layout, builder, DialogAction.NEGATIVE, builder.negativeText, builder.negativeColor, builder.onNegative);
    addButton(layout, builder, DialogAction.POSITIVE, builder.positiveText, builder.positiveColor, builder.onPositive);
    setContentView(layout);
    setCancelable(builder.cancelable);
    if (builder.canceledOnTouchOutside != null) {
      setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }
  }

  private View customView;

  /** The view given to Builder.customView, or null. */
  public View getCustomView() {
    return customView;
  }

  /** A button row entry; a tap reports the button to its callback, which decides on dismissing. */
  private void addButton(LinearLayout layout, Builder builder, final DialogAction action, CharSequence text,
      Integer color, final SingleButtonCallback callback) {
    if (text == null) {
      return;
    }
    // Buttons stack vertically, one per row in neutral, negative, positive order, each aligned to
    // the end, rather than sharing the bottom row as material-dialogs does when they fit.
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView button = new TextView(builder.context);
    button.setText(text);
    button.setGravity(Gravity.END);
    int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
    button.setPadding(padding, padding, padding, padding);
    if (color != null) {
      button.setTextColor(color);
    }
    // In material-dialogs autoDismiss is on by default, so a button tap also dismisses the dialog;
    // here a tap only runs the callback, and a null callback leaves the dialog open.
    button.setOnClickListener(v -> {
      if (callback != null) {
        callback.onClick(this, action);
      }
    });
    layout.addView(button);
  }

  /** Called when one of the dialog's buttons is tapped. */
  public interface SingleButtonCallback {
    void onClick(MaterialDialog dialog, DialogAction which);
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
    int customViewRes;
    Integer backgroundColor;
    Boolean canceledOnTouchOutside;
    CharSequence positiveText;
    CharSequence negativeText;
    CharSequence neutralText;
    Integer positiveColor;
    Integer negativeColor;
    Integer neutralColor;
    SingleButtonCallback onPositive;
    SingleButtonCallback onNegative;
    SingleButtonCallback onNeutral;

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
      // With indeterminate false nothing is shown, whereas material-dialogs shows a horizontal bar
      // that counts up to max.
      this.progress = indeterminate;
      return this;
    }

    /** A layout shown as the dialog's body; wrapInScrollView is not used by the stand-in. */
    public Builder customView(int layoutRes, boolean wrapInScrollView) {
      this.customViewRes = layoutRes;
      return this;
    }

    public Builder backgroundColor(int color) {
      this.backgroundColor = color;
      return this;
    }

    public Builder canceledOnTouchOutside(boolean canceled) {
      this.canceledOnTouchOutside = canceled;
      return this;
    }

    public Builder positiveText(CharSequence text) {
      this.positiveText = text;
      return this;
    }

    public Builder negativeText(CharSequence text) {
      this.negativeText = text;
      return this;
    }

    public Builder neutralText(CharSequence text) {
      this.neutralText = text;
      return this;
    }

    public Builder positiveColor(int color) {
      this.positiveColor = color;
      return this;
    }

    public Builder negativeColor(int color) {
      this.negativeColor = color;
      return this;
    }

    public Builder neutralColor(int color) {
      this.neutralColor = color;
      return this;
    }

    public Builder onPositive(SingleButtonCallback callback) {
      this.onPositive = callback;
      return this;
    }

    public Builder onNegative(SingleButtonCallback callback) {
      this.onNegative = callback;
      return this;
    }

    public Builder onNeutral(SingleButtonCallback callback) {
      this.onNeutral = callback;
      return this;
    }

    public MaterialDialog build() {
      return new MaterialDialog(this);
    }
  }
}
