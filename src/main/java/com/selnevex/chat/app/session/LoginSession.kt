/*
 * Holds an optional token; the login user is only a constructor argument.
 */
package com.selnevex.chat.app.session

import com.selnevex.chat.data.model.user.LoginUser

class LoginSession(val token: String?, loginUser: LoginUser)
