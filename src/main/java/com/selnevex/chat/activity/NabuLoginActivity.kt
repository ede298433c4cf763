/*
 * Shows the login screen with the intent's extras as the fragment arguments, and overrides
 * applyTransparency with an empty body so the base version never runs. start forwards an optional
 * URI together with the caller's bundle.
 */
package com.selnevex.chat.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selnevex.chat.module.user.account.LoginFragment

class NabuLoginActivity : NabuBaseActivity() {
    override fun createFragment(): Fragment {
        return LoginFragment.newInstance(intent.extras)
    }

    override fun applyTransparency() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, data: Uri?, bundle: Bundle) {
            val intent = Intent(context.applicationContext, NabuLoginActivity::class.java)
            // The URI, such as the data the splash screen received, is set only when present.
            if (data != null) {
                intent.data = data
            }
            intent.putExtras(bundle)
            // The first flag is added only when the bundle's "visitor" flag is false or missing.
            // The second flag is added in every case.
            if (!bundle.getBoolean("visitor")) {
                intent.addFlags(32768)
            }
            intent.addFlags(268435456)
            context.startActivity(intent)
        }
    }
}
