package com.miraro.chatbot;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.classify.ClassifyFragment;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.view.ActivityHolder;

/**
 * The support screen with the FAQ tabs and the help (operator chat) tab (layout
 * aihelp_op_activity: a header and the content area): hosts ClassifyFragment
 * with the intent's extras as arguments (showType, userName, userId, serverId, customData,
 * parseId, defaultTabIndex). Touches are passed to the chat fragment's callback (to close the
 * keyboard).
 */
public class OPActivity extends FragmentActivity {

    /** Receives every touch of the screen before it is dispatched. */
    public interface OnTouchCallback {
        void onTouchEvent(MotionEvent event);
    }

    private OnTouchCallback touchCallback;
    protected FrameLayout container;

    public void setTouchCallback(OnTouchCallback callback) {
        this.touchCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header (title, FAQ button, unread dot, loading) and the content area; the chat
        // fragment finds the header widgets in the activity.
        int layout = ResourceUtil.getLayout(this, "aihelp_op_activity");
        if (layout != 0) {
            setContentView(layout);
            container = findViewById(ResourceUtil.getId(this, "id", "aihelp_op_container"));
        }
        if (container == null) {
            container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
        }
        // The header's prompt opens the operator conversation of the chat on screen.
        View prompt = findViewById(ResourceUtil.getId(this, "id", "aihelp_tv_op_conversation"));
        if (prompt != null) {
            prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OperatorChatFragment chat = ActivityHolder.getChatFragment();
                    if (chat != null) {
                        chat.onConversationShowClick(v);
                    }
                }
            });
        }
        // The header's FAQ button (shown on the FAQ tabs) opens the whole FAQ by category.
        View faqList = findViewById(ResourceUtil.getId(this, "id", "aihelp_ib_op_faqlist"));
        if (faqList != null) {
            faqList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(OPActivity.this, FAQActivity.class));
                }
            });
        }
        ActivityHolder.setActivity(this);
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    /** The screen's content fragment. */
    protected Fragment createFragment() {
        return new ClassifyFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityHolder.clearActivity(this);
        super.onDestroy();
    }

    /** Back goes to the chat on screen first (it may leave the operator view, or close the chat). */
    @Override
    public void onBackPressed() {
        OperatorChatFragment chat = ActivityHolder.getChatFragment();
        if (chat != null && chat.getActivity() == this && chat.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchCallback != null) {
            touchCallback.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
