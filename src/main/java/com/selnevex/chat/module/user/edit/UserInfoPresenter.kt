/*
 * Implements the profile presenter on top of the account API, using the current session's user id.
 * getLoginUser makes a blocking profile request and turns every failure into an ApiResponse
 * flagged as an error. updateUserInfo shows loading in the view and sends only the filled-in
 * fields. After a successful save it fetches the profile again so the view receives the saved
 * user, and loading is hidden on every outcome.
 */
package com.selnevex.chat.module.user.edit

import android.text.TextUtils
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class UserInfoPresenter(private val mView: UserInfoView) : UserInfoModel {

    // Falls back to an error response when the request fails or returns an error.
    override fun getLoginUser(): ApiResponse<LoginUser> {
        var response: ApiResponse<LoginUser>?
        try {
            // execute() blocks the calling thread; a null body makes the !! throw, and the catch
            // below turns that into the error fallback.
            response = ApiClient.retrofit.create(AccountApi::class.java)
                .getProfile(UserSession.userId)
                .execute()
                .body()!!
            if (!AccountUtils.isError(response)) {
                return response
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after an error response or an exception, so callers check isError instead of
        // handling null.
        response = ApiResponse()
        response.isError = true
        return response
    }


    override fun updateUserInfo(avatar: String?,userName: String?, gender: String?, birthday: String?, intro: String?) {
        mView.showSaveLoading()
        // Null or empty arguments are left out, so updateUserInfo(null, "Ann", "", null, null)
        // sends only username=Ann.
        val nicknameParams: MutableMap<String, String> = HashMap()
        if (!TextUtils.isEmpty(userName)) nicknameParams["username"] = userName!!
        if (!TextUtils.isEmpty(gender)) nicknameParams["gender"] = gender!!
        if (!TextUtils.isEmpty(birthday)) nicknameParams["birthday"] = birthday!!
        if (!TextUtils.isEmpty(intro)) nicknameParams["intro"] = intro!!
        if (!TextUtils.isEmpty(avatar)) nicknameParams["avatar"] = avatar!!
        // The network work runs on the io scheduler and results arrive on the main thread, and the
        // chain goes through the view's bindLifecycle before subscribing.
        ApiClientCall@ ApiClient.retrofit.create(AccountApi::class.java)
            .updateProfile(nicknameParams)
            // After a successful update, reload the user so the view gets the saved data.
            .flatMap { loginUserApiResponse: ApiResponse<String> ->
                if (!loginUserApiResponse.isError) {
                    return@flatMap ApiClient.retrofit.create(
                        AccountApi::class.java
                    ).getProfileRx(UserSession.userId)
                } else {
                    // A failed save becomes an error response typed as LoginUser, so the
                    // subscriber handles both paths in one branch.
                    val apiResponse = ApiResponse<LoginUser>()
                    apiResponse.isError = true
                    apiResponse.msg = "save failed"
                    return@flatMap Observable.just<ApiResponse<LoginUser>>(apiResponse)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(mView.bindLifecycle())
            .subscribe({ apiResponse: ApiResponse<LoginUser> ->
                if (!AccountUtils.isError(apiResponse)) {
                    mView.hideSaveLoading()
                    mView.onSaveSuccess(apiResponse.data)
                } else {
                    mView.hideSaveLoading()
                    mView.showError(apiResponse.msg)
                }
            }, {
                // Any error thrown in the chain ends like an error response, with loading hidden
                // first.
                mView.hideSaveLoading()
                mView.showError("unknow error")
            })

    }

}
