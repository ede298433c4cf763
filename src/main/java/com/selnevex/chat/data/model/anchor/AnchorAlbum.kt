package com.selnevex.chat.data.model.anchor

/** One photo of a host's album (GET /user/{uid}/albums). */
class AnchorAlbum {
    var id: String? = null
    var url: String = ""
}
