/*
 * Picks the fragment for a live screen from the intent's "live_type" extra. It reuses a fragment
 * already held by the FragmentManager under the tag equal to that fragment class's simple name,
 * and builds a new one only when the lookup finds nothing.
 */
package com.selnevex.chat.module.live.factory

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.selnevex.chat.module.live.ui.CallWaitingFragment
import com.selnevex.chat.module.live.ui.EndCallConfirmFragment
import com.selnevex.chat.module.live.ui.MockLiveFragment
import com.selnevex.chat.module.live.ui.MockLiveFragment2
import com.selnevex.chat.module.live.ui.VideoCallFragment

internal class LiveFragmentFactory(private val fragmentManager: FragmentManager) {

    fun createFragment(intent: Intent?): Fragment? {
        // A null intent or missing extras returns null; a missing "live_type" reads as 0 and so
        // leads to CallWaitingFragment.
        intent ?: return null
        val bundle = intent.extras ?: return null
        val type = bundle.getInt("live_type", 0)
        // Only 0, 2, 4, 11 and 99 map to fragments; any other value, such as 3, returns null.
        return when (type) {
            0 -> {
                fragmentManager.findFragmentByTag(CallWaitingFragment::class.java.simpleName)
                    ?: CallWaitingFragment.newInstance(bundle)
            }
            2 -> {
                fragmentManager.findFragmentByTag(VideoCallFragment::class.java.simpleName)
                    ?: VideoCallFragment.newInstance(bundle)
            }
            4 -> {
                fragmentManager.findFragmentByTag(MockLiveFragment::class.java.simpleName)
                    ?: MockLiveFragment.newInstance(bundle)
            }
            11 -> {
                fragmentManager.findFragmentByTag(MockLiveFragment2::class.java.simpleName)
                    ?: MockLiveFragment2.newInstance(bundle)
            }
            99 -> {
                fragmentManager.findFragmentByTag(EndCallConfirmFragment::class.java.simpleName)
                    ?: EndCallConfirmFragment.newInstance()
            }
            else -> null
        }
    }
}
