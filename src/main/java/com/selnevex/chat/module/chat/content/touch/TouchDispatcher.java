/*
 * Declares one callback that hands a MotionEvent to whoever implements it.
 */
package com.selnevex.chat.module.chat.content.touch;

import android.view.MotionEvent;

public interface TouchDispatcher {
     void dispatchTouch(MotionEvent event);
}
