package com.selnevex.chat.module.state

/** Why a call ends; the value is the type sent to POST /chat/video/end. */
enum class EndCallCode(val type: Int) {
    DEFAULT(0),
    REFUSE_CALL(1)
}
