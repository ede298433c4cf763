/*
 * Shows the end-of-call summary screen. Anchor avatar, name and a blurred background load at once,
 * and a loading dialog stays up until LiveManager's callEndLiveData emits a CallEndBean. The bean
 * then fills in duration, call cost, gift cost and balance, and its remaining coins are written
 * into the stored user account. The close button finishes the host activity.
 */
package com.selnevex.chat.module.live.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.list.BaseFragment
import app.common.list.Presenter
import app.databinding2.CallSummaryBindingBase
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.data.model.call.CallEndBean
import com.selnevex.chat.util.DurationFormatter
import com.selnevex.chat.util.ResourceUtils

class EndCallConfirmFragment : BaseFragment<Presenter?>() {
    companion object {
        fun newInstance(): EndCallConfirmFragment {
            return EndCallConfirmFragment()
        }
    }

    /**
     * Assigned in onCreateView; every other method here relies on it being set first.
     */
    private lateinit var binding: CallSummaryBindingBase

    /**
     * use user info load background
     */
    private fun bindUserInfo() {
        // orEmpty turns a null anchor or missing fields into empty strings, so the check below
        // falls back to the avatar when no cover is set.
        val userInfo = LiveManager.getInstance().anchorInfo
        val userAvatar = userInfo?.avatar.orEmpty()
        val anchorCover = LiveManager.getInstance().anchorInfo?.cover.orEmpty()
        binding.ivAvatar.setImageURI(userAvatar)
        // The cover is preferred over the avatar as the blur source.
        if (!TextUtils.isEmpty(anchorCover)) {
            loadBlurredBackground(anchorCover)
        } else {
            loadBlurredBackground(userAvatar)
        }
        binding.tvUserId.setText(LiveManager.getInstance().anchorInfo?.userName)
        binding.loadingView.visibility = View.GONE
    }

    /**
     * load blur background
     */
    private fun loadBlurredBackground(url: String?) {
        val request = ImageRequestBuilder.newBuilderWithSource(
            Uri.parse(
                url
            )
        )
            .setPostprocessor(BlurPostProcessor(25, App.getContext(), 1))
            .build()
        // Passing the background's old controller lets Fresco reuse it instead of building from
        // scratch.
        val controller: PipelineDraweeController = (Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(binding.bg.getController()))
            .build() as PipelineDraweeController
        binding.bg.setController(controller)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the root becomes the fragment's view.
        binding = CallSummaryBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener {
            hostActivity?.finish()
        }
        val loading = ResourceUtils.getString(R.string.loading)
        // The loading dialog remains until showCallSummary dismisses it on the first non-null
        // bean.
        showMessageDialog(loading, false)
        bindUserInfo()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a value
        // already held by the LiveData is delivered on observe, and null beans are ignored.
        LiveManager.getInstance().callEndLiveData
            .observe(this.viewLifecycleOwner) { bean ->
                bean?.let {
                    showCallSummary(it)
                }

            }


    }

    /**
     * show call summary
     */
    private fun showCallSummary(bean: CallEndBean) {
        dismissDialog();
        // The duration is multiplied by 1000 before formatting; for example, 90 is passed to
        // DurationFormatter as 90000.
        val formattedDuration = DurationFormatter.format((bean.totalVideoChatDuration * 1000))
        binding.tvDuration.setText(formattedDuration)
        binding.tvCallCost.setText(bean.totalVideoChatPrice.toString())
        binding.tvGiftCost.setText(bean.totalGiftCoins.toString())
        binding.tvBalance.setText(bean.remainCoins.toString())
        binding.loadingView.visibility = View.GONE
        // Persists remainCoins so the account reflects the balance reported at call end.
        saveGemsBalance(bean.remainCoins)
    }

    private fun saveGemsBalance(gemsBalance: Long) {
        // Reads the current account, overwrites gemsBalance, and writes it back under the
        // "end_call" tag.
        val account = UserSession.getInstance().getUserAccount()
        account.gemsBalance = gemsBalance
        UserSession.getInstance().setUserAccount("end_call", account)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
