package com.selnevex.chat.data.model.other

/** GET /tencent/tlssig: the IM login signature. */
class SdkResult {
    var timSig: String? = null
}
