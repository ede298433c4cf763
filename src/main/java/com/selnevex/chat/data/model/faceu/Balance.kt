package com.selnevex.chat.data.model.faceu

/** What the user may still do for free in face match. */
class Balance {
    var freeOncamBalance: Int = 0
}
