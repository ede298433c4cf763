package com.selnevex.chat.data.model.nearby

import com.selnevex.chat.data.model.anchor.AnchorInfo

/** One host shown on the nearby radar: the host and how far away it is, as display text. */
class NearbyInfo {
    var anchorInfo: AnchorInfo? = null
    var distance: String? = null
}
