/*
 * Declares the presenter contract for the profile edit screen: a blocking profile fetch and a
 * profile update.
 */
package com.selnevex.chat.module.user.edit

import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.model.user.LoginUser
import app.common.list.Presenter

interface UserInfoModel : Presenter {

    fun getLoginUser(): ApiResponse<LoginUser>

    fun updateUserInfo(avatar: String?,userName: String?, gender: String?, birthday: String?, intro: String?)


}
