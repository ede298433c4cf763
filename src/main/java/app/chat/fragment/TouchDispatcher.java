/*
 * Contract for objects that accept a View through setTouchDispatcher.
 */
package app.chat.fragment;

import android.view.View;

public interface TouchDispatcher {
    void setTouchDispatcher(View view);
}
