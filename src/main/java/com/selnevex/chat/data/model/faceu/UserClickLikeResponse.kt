package com.selnevex.chat.data.model.faceu

/** The answer to a like on the face-match screen; state 1 means the anchor is online to call. */
class UserClickLikeResponse {
    var state: Int = 0
}
