package com.selnevex.chat.data.model.chat

import java.io.Serializable

/** A tab of the gift panel: its title and its gifts. */
class PropCategory : Serializable {
    var categoryName: String = ""
    var vpbProps: List<VPBProp> = ArrayList()
}
