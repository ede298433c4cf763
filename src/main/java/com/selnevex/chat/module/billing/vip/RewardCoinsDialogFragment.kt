/*
 * Shows a centered reward-coins dialog whose title and icon come from the arguments bundle built
 * by newInstance. onCreateView inflates the binding and reads that bundle. onStart then sizes the
 * window to three quarters of the screen width. The arrow view dismisses the dialog, and onDismiss
 * forwards to a listener supplied through setDismissListener.
 */
package com.selnevex.chat.module.billing.vip

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.RewardCoinsLayoutBinding
import app.common.list.BaseDialogFragment
import com.selnevex.chat.R
import com.selnevex.chat.util.ResourceUtils

class RewardCoinsDialogFragment : BaseDialogFragment() {

    private lateinit var rewardCoinsLayoutBinding: RewardCoinsLayoutBinding
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        applyTransparentWindow()
        dialog?.window?.setWindowAnimations(R.style.dialogBottomAnim)
        rewardCoinsLayoutBinding = RewardCoinsLayoutBinding.inflate(inflater, container, false)
        rewardCoinsLayoutBinding.arrowView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Without arguments, the title and icon stay as the layout defines them. A missing
        // DAILY_REWARD reads as false and picks the plain coins icon.
        arguments?.run {
            rewardCoinsLayoutBinding.titleView.text = getString("EXTRA_TITLE")
            if (getBoolean("DAILY_REWARD")) {
                rewardCoinsLayoutBinding.iconView.setImageResource(R.drawable.coins_daily)
            } else {
                rewardCoinsLayoutBinding.iconView.setImageResource(R.drawable.coins)
            }
        }

        return rewardCoinsLayoutBinding.root
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // The listener receives the same DialogInterface, after the base dismissal handling has
        // run.
        dismissListener?.run {
            onDismiss(dialogInterface)
        }
    }

    override fun onStart() {
        super.onStart()
        if(dialog?.window != null) {
            dialog?.window?.setGravity(Gravity.CENTER)
            // This replaces the bottom animation set in onCreateView, because onStart runs after
            // it.
            dialog?.window?.setWindowAnimations(R.style.DialogWindowSlideInAnimation)
            // Example: a screen width of 1080 gives a window 810 wide, and the height wraps the
            // content.
            dialog?.window?.setLayout((ResourceUtils.getScreenWidth() * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object RewardCoinsDialogCompanion {
        fun newInstance(title: String?, dailyReward: Boolean): RewardCoinsDialogFragment {
            val fragment = RewardCoinsDialogFragment()
            val args = Bundle()
            args.putString("EXTRA_TITLE", title)
            args.putBoolean("DAILY_REWARD", dailyReward)
            fragment.arguments = args
            return fragment
        }
    }
}
