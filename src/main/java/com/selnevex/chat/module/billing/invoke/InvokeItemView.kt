/*
 * Row for one payment channel. It shows a radio button, an icon, an optional title, a "+N" badge
 * and, for the "PAYTM_UPI" channel type only, a strip of round UPI icons. The strip comes from
 * ChannelDataManager, where the vip flag picks the config source. The strip is built once, on the
 * first bind that finds the strip layout empty; later binds only show it again, so it keeps the
 * config it was first built from. Clicking an unchecked row reports the item to itemClickListener
 * and checks the radio. This view never unchecks the radio itself.
 */
package com.selnevex.chat.module.billing.invoke

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.common.callback.ParamCallback
import app.databinding2.InvokeItemBinding as InvokeItemLayoutBinding
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.selnevex.chat.R
import com.selnevex.chat.data.model.billing.pre.UpiConfig
import com.selnevex.chat.module.billing.coin.pre.ChannelDataManager
import com.selnevex.chat.module.billing.coin.pre.PayChannelItem
import com.selnevex.chat.util.ResourceUtils
import java.util.Locale

/**
 * invoke item view
 */
class InvokeItemView(context: Context, var itemClickListener: ParamCallback<PayChannelItem>, private var vip: Boolean) :
    FrameLayout(context) {

    var invokeItemLayoutBinding: InvokeItemLayoutBinding

    init {
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Inflated with attachToParent true, so the layout's root is already added as a child of
        // this FrameLayout.
        invokeItemLayoutBinding = InvokeItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * This only has an effect if it is called before the icon strip is first built, because
     * addUpiIcons runs only while the strip is empty.
     */
    fun setVip(vip: Boolean) {
        this.vip = vip
    }

    /**
     * 添加upi支持列表
     */
    private fun addUpiIcons() {
        // vip reads channelGroup and otherwise response. If the chosen config is null, nothing is
        // added and both views keep their current visibility.
        var upiConfig: UpiConfig? = null
        if (vip){
            upiConfig = ChannelDataManager.instance.channelGroup?.upiConfig
        }else{
            upiConfig = ChannelDataManager.instance.response?.upiConfig
        }
        if (upiConfig != null) {
            //添加图片
            for (element in upiConfig.icons.indices) {
                // Empty URLs are skipped. For icons ["a", "", "b"] the strip gets two images plus
                // the "more" icon, three children in all.
                if (!TextUtils.isEmpty(upiConfig.icons[element])){
                    val iconView = createIconView()
                    invokeItemLayoutBinding.contentLayout.addView(iconView)
                    iconView.setImageURI(upiConfig.icons[element])
                }
            }
            //添加more图片
            val iconView = createIconView()
            // The "more" icon is always appended once a config exists, so childCount ends up at
            // least 1 and later binds never rebuild the strip.
            iconView.setImageResource(R.drawable.ic_upi_payment_more)
            invokeItemLayoutBinding.contentLayout.addView(iconView)

            //显示view
            invokeItemLayoutBinding.contentLayout.visibility = VISIBLE
            invokeItemLayoutBinding.iconView.visibility = VISIBLE
        }
    }

    private fun createIconView(): SimpleDraweeView {
        return SimpleDraweeView(context).apply {
            // The view's existing rounding params are reused when present; otherwise a new set is
            // created. Either way the image is made circular with a 0.5dp border.
            val roundingParams = hierarchy.roundingParams ?: RoundingParams()
            roundingParams.run {
                setRoundAsCircle(true)
                setBorderColor(resources.getColor(R.color.black_alpha_5))
                setBorderWidth(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_0_5).toFloat())
            }
            hierarchy.roundingParams = roundingParams
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Each icon is 24dp square with 3dp margins on both sides, which is 30dp of width per
            // icon, using LinearLayout layout params.
            layoutParams = LinearLayout.LayoutParams(
                ResourceUtils.dpToPx(24.toFloat()),
                ResourceUtils.dpToPx(24.toFloat())
            ).apply {
                leftMargin = ResourceUtils.dpToPx(3.toFloat())
                rightMargin = ResourceUtils.dpToPx(3.toFloat())
            }
        }

    }

    /**
     * bind invoke item
     */
    fun bind(prePaymentItem: PayChannelItem) {
        invokeItemLayoutBinding.selectRadio.isChecked = prePaymentItem.checked

        invokeItemLayoutBinding.avatarView.setImageURI(prePaymentItem.iconUrl)

        // A null title hides priceView entirely rather than showing empty text.
        if (prePaymentItem.title != null) {
            invokeItemLayoutBinding.priceView.text = prePaymentItem.title
            invokeItemLayoutBinding.priceView.visibility = VISIBLE
        } else {
            invokeItemLayoutBinding.priceView.visibility = GONE
        }


        // A position of 3 shows "+3" in nameView. Zero or a negative position hides selectLayout.
        if (prePaymentItem.position > 0) {
            invokeItemLayoutBinding.nameView.text = String.format(Locale.US, "+%d", prePaymentItem.position)
            invokeItemLayoutBinding.selectLayout.visibility = VISIBLE
        } else {
            invokeItemLayoutBinding.selectLayout.visibility = GONE
        }

        invokeItemLayoutBinding.root.setOnClickListener {
            // Clicks on an already-checked row are ignored. The listener gets the item before the
            // radio is checked.
            if (!invokeItemLayoutBinding.selectRadio.isChecked) {
                itemClickListener.onValue(prePaymentItem)
                invokeItemLayoutBinding.selectRadio.isChecked = !invokeItemLayoutBinding.selectRadio.isChecked
            }
        }

        // TextUtils.equals is null-safe, so a null channelType takes this branch and hides the
        // strip.
        if (!TextUtils.equals(prePaymentItem.channelType, "PAYTM_UPI")){
            invokeItemLayoutBinding.iconView.visibility = View.GONE
            invokeItemLayoutBinding.contentLayout.visibility = View.GONE
        }else{
            // An empty layout means the strip has never been built. Otherwise the existing icons
            // are shown again without reading the config.
            if (invokeItemLayoutBinding.contentLayout.childCount == 0){
                addUpiIcons()
            }else{
                invokeItemLayoutBinding.iconView.visibility = VISIBLE
                invokeItemLayoutBinding.contentLayout.visibility = VISIBLE
            }
        }
    }
}
