/*
 * Shows VideoPhotoFragment built from the launch intent's extras, which start fills with "index",
 * "anchorVideoInfo" and "album". finish swaps in R.anim.stay for both halves of the exit
 * transition.
 */
package com.selnevex.chat.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.selnevex.chat.R
import com.selnevex.chat.data.model.anchor.AnchorVideoInfo
import com.selnevex.chat.module.user.VideoPhotoFragment

class NabuVideoPhotoActivity : NabuBaseActivity() {
    override fun finish() {
        // overridePendingTransition is called right after super.finish() so that it replaces the
        // default exit animation.
        super.finish()
        // 设置退出动画效果
        overridePendingTransition(R.anim.stay, R.anim.stay)
    }

    override fun createFragment(): Fragment {
        val intent = getIntent()
        return VideoPhotoFragment.newInstance(intent.getExtras())
    }

    companion object {
        fun start(context: Context, index: Int, info: AnchorVideoInfo?, album: ArrayList<String>?) {
            val intent = Intent(context, NabuVideoPhotoActivity::class.java)
            intent.putExtra("index", index)
            // The cast selects the Parcelable overload of putExtra, and a null info is stored as
            // null.
            intent.putExtra("anchorVideoInfo", info as Parcelable?)
            intent.putExtra("album", album)
            context.startActivity(intent)
        }
    }
}
