/*
 * Builds a paged gift picker. It reads the prop groups and a source flag from the arguments,
 * builds a GiftPropAdapter whose icon and divider drawables depend on that flag, and binds it to a
 * fixed-height pager with a page indicator. The adapter is given the listener that is current when
 * onCreateView runs, so setListener must be called before the view is created.
 */
package com.selnevex.chat.module.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.databinding2.VideoWidgetsFragmentBinding
import app.common.callback.ParamCallback
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.module.live.adapter.GiftPropAdapter
import com.selnevex.chat.util.LayoutUtils

/**
 * @desc 直播间礼物 VideoWidgets
 */
class VideoWidgetsFragment : Fragment() {
    private var listener: ParamCallback<VPBProp>? = null
    private var giftAdapter: GiftPropAdapter? = null
    private lateinit var videoWidgetsFragmentBinding: VideoWidgetsFragmentBinding

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        videoWidgetsFragmentBinding = VideoWidgetsFragmentBinding.inflate(LayoutInflater.from(context), null, false)
        val l = listener
        // A missing "source" key or null arguments count as true and pick the chat drawables. Only
        // an explicit false picks the message drawables.
        val fromChat = (arguments?.takeIf { it.containsKey("source") }?.getBoolean("source") ?: true)
        val giftResId = if (fromChat) R.drawable.ic_gift_default else R.drawable.ic_gift_default_message
        val dragRes = if (fromChat) R.drawable.bg_video_gift_divider else R.drawable.bg_message_gift_divider
        giftAdapter = GiftPropAdapter(requireContext(), l, giftResId, dragRes)
        // "extra_data" is read as pages of props, one inner list per pager page. A missing key or
        // missing arguments hands null to setGroups.
        giftAdapter?.setGroups(arguments?.getSerializable("extra_data") as List<List<VPBProp>>?)
        // The height is fixed at 212 dp, converted with the application context, whatever the
        // container size.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LayoutUtils.dpToPx(App.getContext(), 212))
        videoWidgetsFragmentBinding.pager.layoutParams = params
        videoWidgetsFragmentBinding.pager.adapter = giftAdapter
        // The indicator is bound only after the adapter is set, and the forced onChanged makes it
        // redraw for the current page count.
        videoWidgetsFragmentBinding.indicator.setViewPager(videoWidgetsFragmentBinding.pager)
        videoWidgetsFragmentBinding.pager.setCurrentItem(0)
        videoWidgetsFragmentBinding.indicator.getDataSetObserver().onChanged()
        return videoWidgetsFragmentBinding.root
    }

    /**
     * The adapter keeps the listener it got in onCreateView, so a call made after the view exists
     * does not reach it.
     */
    fun setListener(listener: ParamCallback<VPBProp>?) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
