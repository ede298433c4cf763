/*
 * Writes each non-null countdown value, given in seconds, into the player-top notice text,
 * launched on the main dispatcher in the fragment's lifecycle scope.
 */
package com.selnevex.chat.module.live.ui

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.selnevex.chat.util.DurationFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BaseLiveFragmentCountdownObserver<T>(private val fragment: BaseLiveFragment) : Observer<T> {

    override fun onChanged(value: T) {
        // Values must be Int or null; any other type fails this cast.
        val countdown = value as Int?
        if (countdown != null) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.dataBinding.playerTop.notice.text =
                    DurationFormatter.format(countdown * 1000L)
            }
        }
    }
}
