/*
 * Holds one gift notice: the image to load and the two names displayed.
 */
package com.selnevex.chat.widget.notify

class TrumpetInfo {
    @JvmField
    var imageUrl: String? = null
    @JvmField
    var fromName: String? = null
    @JvmField
    var toName: String? = null
}
