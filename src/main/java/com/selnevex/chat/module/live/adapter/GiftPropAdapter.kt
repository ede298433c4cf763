/*
 * Sets up AbsWidgetsAdapter for VPBProp items by copying the padding, the spacing and the optional
 * click callback into the base class's fields at construction.
 */
package com.selnevex.chat.module.live.adapter

import android.content.Context
import app.common.callback.ParamCallback
import com.selnevex.chat.data.model.chat.VPBProp

internal class GiftPropAdapter(
    context: Context,
    callback: ParamCallback<VPBProp>?,
    padding: Int,
    spacing: Int
) : AbsWidgetsAdapter<VPBProp>(context) {

    init {
        this.padding = padding
        this.spacing = spacing
        propClickListener = callback
    }
}
