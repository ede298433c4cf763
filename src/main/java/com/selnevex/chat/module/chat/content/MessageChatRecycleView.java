/*
 * Vertical chat list that can hand a gesture to a TouchDispatcher instead of scrolling. Calling
 * setAllowDispatcher(false) routes the next touch sequence to the listener, and the flag resets
 * itself when that gesture ends.
 */
package com.selnevex.chat.module.chat.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.module.chat.content.touch.TouchDispatcher;

public class MessageChatRecycleView extends RecyclerView {

    public TouchDispatcher touchListener;
    public LinearLayoutManager layoutManager;

    public MessageChatRecycleView(Context context) {
        super(context);
        initLayoutManager();
    }

    public MessageChatRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public MessageChatRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutManager();
    }

    /**
     * Each constructor installs a fresh LinearLayoutManager, vertical by default, and exposes it
     * through the public field.
     */
    private void initLayoutManager(){
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
    }

    /**
     * With dispatch off, ACTION_DOWN is forwarded to the listener, and any event other than UP or
     * CANCEL returns true without reaching super, so the list does not scroll. UP or CANCEL turns
     * dispatch back on, and that same event then goes through super.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!dispatchEnabled) {
                    if (touchListener != null) touchListener.dispatchTouch(e);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dispatchEnabled) {
                    dispatchEnabled = true;
                }
                break;
        }

        return (!dispatchEnabled || super.onTouchEvent(e));
    }

    public boolean dispatchEnabled = true;

    public void setAllowDispatcher(boolean dispatcher){
       dispatchEnabled = dispatcher;
    }

    public void setTouchEventListener(TouchDispatcher listener){
        this.touchListener = listener;
    }
}
