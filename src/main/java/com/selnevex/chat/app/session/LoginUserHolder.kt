/*
 * Built from a login user; declares no properties or methods.
 */
package com.selnevex.chat.app.session

import com.selnevex.chat.data.model.user.LoginUser

class LoginUserHolder(loginUser: LoginUser)
