/*
 * Callbacks that fetch an ApiResponse, which may throw, and report its failure, response, success
 * or completion.
 */
package app.common.list

import com.selnevex.chat.data.ApiResponse

interface ResponseCallback {
    @Throws(Exception::class)
    fun fetchData(): ApiResponse<*>?

    fun onFailure(response: ApiResponse<*>?)

    fun onComplete(response: ApiResponse<*>)

    fun onResponse(response: ApiResponse<*>)

    fun onSuccess2(response: ApiResponse<*>)
}
