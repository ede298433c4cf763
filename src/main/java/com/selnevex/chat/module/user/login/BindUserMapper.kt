/*
 * Used as the flatMap step after the bind call, so a successful bind triggers a second network
 * request and a failed one triggers none. Both branches emit ApiResponse<LoginUser>, so one
 * subscriber handles either outcome.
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

// After a bind request, reloads the user or passes the error on as a user response.
internal object BindUserMapper : Function<ApiResponse<String>, ObservableSource<ApiResponse<LoginUser>>> {

    override fun apply(response: ApiResponse<String>): ObservableSource<ApiResponse<LoginUser>> {
        return if (!response.isError) {
            // The profile is loaded for UserSession.userId as read when the mapper runs; the bind
            // response body itself is not used.
            ApiClient.retrofit.create(AccountApi::class.java).getProfileRx(UserSession.userId)
        } else {
            // A new response carries only the error flag and the server message; data is not set
            // here.
            val err = ApiResponse<LoginUser>()
            err.isError = true
            err.msg = response.msg
            Observable.just(err)
        }
    }
}
