package com.selnevex.chat.module.user.login

import app.common.list.Presenter

/**
 * Declares no members of its own and adds nothing beyond Presenter.
 */
interface AccountDialogView : Presenter
