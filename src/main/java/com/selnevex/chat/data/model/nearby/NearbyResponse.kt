package com.selnevex.chat.data.model.nearby

/** The nearby radar's data: the user's own location text and the hosts around. */
class NearbyResponse {
    var location: String? = null
    var nearbyInfos: MutableList<NearbyInfo>? = null
}
