package com.selnevex.chat.app.session

import com.selnevex.chat.data.model.chat.VPBProp

/** Posted on the event bus once a gift's animation file is downloaded and can be played. */
class GiftDownloadedEvent(val gift: VPBProp)
