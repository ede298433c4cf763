/*
 * Exposes a view's layout width and height as properties that property animators can drive by
 * name. Each set updates the layout params and requests layout. @Keep keeps the names for
 * reflective lookup.
 */
package com.selnevex.chat.widget

import android.view.View
import androidx.annotation.Keep

@Keep
class ViewWrapper(var view: View) {

    @get:Keep
    @set:Keep
    var width: Int
        get() = view.layoutParams.width
        set(width) {
            view.layoutParams.width = width
            view.requestLayout()
        }

    @get:Keep
    @set:Keep
    var height: Int
        get() = view.layoutParams.height
        set(height) {
            view.layoutParams.height = height
            view.requestLayout()
        }

}
