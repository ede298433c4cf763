/*
 * A non-cancelable dialog that back cannot close. Tapping the root layout calls the optional
 * listener and then dismisses; tapping the container only dismisses.
 */
package app.ui.facevip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.DialogFaceVipBinding
import app.ui.dialog.BaseDialog
import com.selnevex.chat.R

class FaceVipDialog(context: Context) : BaseDialog(context) {

    private var clickListener: View.OnClickListener? = null

    private var dialogBinding: DialogFaceVipBinding? = null

    init {
        dialog.setOnKeyListener(BackKeyListener)
        // Transparent frame so only the inflated layout shows.
        binding.layoutFrame.setBackgroundResource(R.drawable.transparent_bg);
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    override fun isCancelable(): Boolean = false

    override fun createContentView(inflater: LayoutInflater, viewGroup: ViewGroup): View {
        dialogBinding = DialogFaceVipBinding.inflate(inflater, viewGroup,false)
        dialogBinding!!.rootLayout.setOnClickListener {
            // The listener runs before dismiss; with no listener set, the tap only dismisses.
            clickListener?.onClick(it)
            dismiss()
        }
        dialogBinding!!.containerLayout.setOnClickListener {
            dismiss()
        }

        return dialogBinding!!.root
    }
}
