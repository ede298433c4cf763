/*
 * Wraps a single TrumpetInfo value in one read-only property.
 */
package com.selnevex.chat.app.session

import com.selnevex.chat.widget.notify.TrumpetInfo

class TrumpetInfoHolder(val trumpetInfo: TrumpetInfo)
