/*
 * Chained with flatMap after the unbind call: success leads to a profile request, and failure is
 * wrapped without any further network call. Both branches give ApiResponse<LoginUser>, so the
 * unbind subscriber sees one type.
 */
package com.selnevex.chat.module.user.login

import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.util.network.ApiClient
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

// After an unbind request, reloads the user or passes the error on as a user response.
internal object UnbindUserMapper : Function<ApiResponse<String>, ObservableSource<ApiResponse<LoginUser>>> {

    override fun apply(response: ApiResponse<String>): ObservableSource<ApiResponse<LoginUser>> {
        return if (!response.isError) {
            // The profile is loaded for UserSession.userId as read at this moment; the unbind
            // response body is ignored.
            ApiClient.retrofit.create(AccountApi::class.java).getProfileRx(UserSession.userId)
        } else {
            // Only the error flag and message are copied over; data stays unset.
            val err = ApiResponse<LoginUser>()
            err.isError = true
            err.msg = response.msg
            Observable.just(err)
        }
    }
}
