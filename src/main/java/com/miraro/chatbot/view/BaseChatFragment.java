package com.miraro.chatbot.view;

import androidx.fragment.app.Fragment;

/** A support chat screen's fragment; onBackPressed returns true when it consumed the back press. */
public abstract class BaseChatFragment extends Fragment {
    public boolean onBackPressed() {
        return false;
    }
}
