package com.selnevex.chat.data.model.anchor

/** A host's profile page (GET /users/{uid}): the card fields plus about, languages and photos. */
class AnchorDetail : AnchorInfo() {
    var about: String? = null
    /** Language tags, comma separated ("en,es"). */
    var languages: String = ""
    /** Photo URLs; the detail screen fills them from the album page. */
    var albums: MutableList<String>? = null
}
