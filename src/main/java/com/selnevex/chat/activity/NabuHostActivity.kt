/*
 * Hosts one of several screens inside a single activity, picked by the integer "host_type" extra
 * that the companion start helpers write into the launching intent. The base class calls
 * createFragment and applyTransparency, and both read the same intent extras, so the extras must
 * be non-null when the activity is created. Callers may pass their own Bundle. The helpers reuse
 * it, tag it with the host type, and the whole bundle goes on to the chosen fragment's factory.
 */
package com.selnevex.chat.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.selnevex.chat.module.live.ui.FaceLiveFragment
import com.selnevex.chat.module.message.history.ChatRoute
import com.selnevex.chat.module.user.MineFragment
import com.selnevex.chat.module.user.billing.PaymentHistoryFragment
import com.selnevex.chat.module.user.edit.UserInfoEditFragment
import com.selnevex.chat.module.user.userinfo.textedit.TextEditFragment
import app.anchor.detail.AnchorDetailFragment
import app.nearby.ui.NearbyFragment
import app.ui.search.SearchUserFragment
import app.settings.fragment.AboutUsFragment
import app.settings.fragment.BlockedUsersFragment
import app.settings.fragment.ComplaintFragment
import app.settings.fragment.SettingFragment
import app.settings.fragment.ContactUsFragment

/**
 * 通用Fragment容器Activity。
 * 通过 Extra["host_type"] 选择要托管的Fragment。
 */
class NabuHostActivity : NabuBaseActivity() {

    override fun createFragment(): Fragment? {
        // The !! throws if the activity was started without extras, for example by an intent not
        // built through start or startForResult.
        val bundle = intent.extras!!
        // A missing "host_type" reads as 0. No branch below matches 0, so that case falls through
        // to the base implementation.
        val hostType = bundle.getInt("host_type")

        // Fullscreen is opt-in, and the window flag is set before the fragment is returned.
        if (bundle.getBoolean("fullscreen", false)) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        // Each branch passes the full bundle, so the fragment sees both the host type and the
        // caller's extras.
        return when (hostType) {
            3 -> NearbyFragment.newFragment(bundle)
            1 -> UserInfoEditFragment.newInstance(bundle)
            2 -> TextEditFragment.newInstance(bundle)
            6 -> AnchorDetailFragment.newInstance(bundle)
            10 -> ContactUsFragment.newInstance(bundle)
            14 -> MineFragment.newInstance(bundle)
            4 -> PaymentHistoryFragment.newInstance(bundle)
            11 -> ChatRoute.newFragment(bundle)
            7 -> SettingFragment.newInstance(bundle)
            8 -> BlockedUsersFragment.newInstance(bundle)
            9 -> AboutUsFragment.newInstance(bundle)
            13 -> ComplaintFragment.newInstance(bundle)
            12 -> SearchUserFragment.newInstance(bundle)
            15 -> FaceLiveFragment.newInstance(bundle)
            else -> super.createFragment()
        }
    }

    override fun applyTransparency() {
        val bundle = intent.extras!!
        // The base class transparency is applied only when "transparent" is absent or false.
        if (!bundle.getBoolean("transparent", false)) {
            super.applyTransparency()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, hostType: Int, extras: Bundle?) {
            val intent = Intent(context, NabuHostActivity::class.java)
            // A null extras becomes a fresh Bundle. A caller's Bundle is written to directly, so
            // it gains the "host_type" key.
            val bundle = extras ?: Bundle()
            bundle.putInt("host_type", hostType)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun startForResult(fragment: Fragment, requestCode: Int, hostType: Int, extras: Bundle?) {
            val intent = Intent(fragment.context, NabuHostActivity::class.java)
            val bundle = extras ?: Bundle()
            bundle.putInt("host_type", hostType)
            intent.putExtras(bundle)
            // Launching through the fragment sends the result back to that fragment's
            // onActivityResult with the given requestCode.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
