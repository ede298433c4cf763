package com.selnevex.chat.data

/**
 * The server's reply envelope: code 200 is success; 101 (session gone) and 102 (message for the
 * user) are handled by AccountUtils.handleResponse. isError is also set by callers that build a
 * failed response themselves.
 */
class ApiResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
    var isError: Boolean = false

    val isSuccess: Boolean
        get() = !isError && code == 200
}
