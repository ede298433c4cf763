package com.miraro.chatbot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A chat picture that shows its upload progress (0-100) as a shade with the percentage; 101 or more hides it. */
public class ProcessImageView extends AppCompatImageView {
    private final Paint shade = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 101;
    private String label = "";

    public ProcessImageView(Context context) {
        this(context, null);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.argb(128, 0, 0, 0));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(36);
    }

    /** The upload progress and the message type it belongs to ("1" picture, "2" video). */
    public void setProgress(int progress, String type) {
        this.progress = progress;
        this.label = type == null ? "" : type;
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 0 && progress <= 100) {
            float covered = getHeight() * (100 - progress) / 100f;
            canvas.drawRect(0, 0, getWidth(), covered, shade);
            canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f, text);
        }
    }
}
