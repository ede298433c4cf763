/*
 * Contract for setting the image shown in a failed state.
 */
package com.selnevex.chat.module.base.loading

interface FailedView {

    fun setFailedImage(resId: Int)

}
