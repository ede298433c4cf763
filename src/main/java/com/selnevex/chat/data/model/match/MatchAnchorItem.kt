package com.selnevex.chat.data.model.match

import com.selnevex.chat.data.model.anchor.AnchorInfo
import java.io.Serializable

/** A host offered in face match, with the video shown on the card. */
class MatchAnchorItem : Serializable {
    var anchorInfo: AnchorInfo? = null
    var videoUrl: String? = null
    var isVip: Boolean = false
}
