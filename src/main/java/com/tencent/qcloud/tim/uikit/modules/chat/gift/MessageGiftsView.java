/*
 * A gift-picker panel that shows prop categories as tabs over a pager, shows the user's gem
 * balance, and turns a picked prop into a GiftMessage. The pager adapter reports picks back
 * through onValue, which either hands the message to the GiftSelectListener or opens the coin
 * store when the gift can't be sent without recharging. While attached, the view is registered on
 * the event bus and refreshes the balance on AccountBundle events. Tabs are built in
 * setFragmentManager, which loads categories from the session, so a fragment manager must be set
 * first.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.gift;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnevex.chat.R;
import com.selnevex.chat.app.account.AccountStatus;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.session.AccountBundle;
import com.selnevex.chat.app.session.EventBusProvider;
import com.selnevex.chat.data.model.chat.PropCategory;
import com.selnevex.chat.data.model.chat.VPBProp;
import com.selnevex.chat.module.billing.coin.CoinStoreFragment;
import com.selnevex.chat.module.live.view.AbsWidgetView;
import com.selnevex.chat.util.ActionHelper;
import com.selnevex.chat.util.ResourceUtils;
import com.selnevex.chat.util.ViewAnimators;
import com.selnevex.chat.util.ViewUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.gift.panel.GiftPagerAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.databinding2.TabPagerBinding;
import app.common.callback.ParamCallback;
import app.pricing.RootNotifier;

public class MessageGiftsView
        extends AbsWidgetView<VPBProp, TabPagerBinding>
        implements View.OnClickListener, ParamCallback<VPBProp> {
    /**
     * -1 means no price is set; it is passed to the coin store as the string "-1".
     */
    public int coinPrice = -1;
    /**
     * Used as the receiver of each built gift and passed on to the coin store.
     */
    public String targetJid;
    public String sourceId;

    public void setTargetJid(String targetJid) {
        this.targetJid = targetJid;
    }

    public MessageGiftsView(Context context) {
        super(context);
    }

    public MessageGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageGiftsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so events reach the
        // view only while it is attached.
        EventBusProvider.getInstance().register(this);
    }

    /**
     * Called with show set to false, showCoinStore opens nothing, so the close button and hiding
     * the view never open the store.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            showCoinStore(null,false,null);
        }else if(id == R.id.btn_recharge){
            showCoinStore(null,true,"chatroom_recharge");
        }else if(id == R.id.v_touch){
            hide();
        }
    }
    /**
     * Replaced with a new instance on every setCategories call.
     */
    public GiftPagerAdapter tabAdapter;
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusProvider.getInstance().unregister(this);
        // Cancels a running count-up so it stops writing to the balance text after detach.
        if (balanceAnimator != null) {
            balanceAnimator.cancel();
            balanceAnimator = null;
        }
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        super.setFragmentManager(fragmentManager);
        // Categories come from the session's main info; building tabs here ensures the adapter
        // gets a non-null fragment manager.
        setCategories(ActionHelper.getPropCategories(UserSession.getInstance().getMainInfo()));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            showCoinStore(null,false,null);
        }
    }

    public void setCategories(List<PropCategory> categories) {
        // Because propSource is this view, each prop picked in a page reaches onValue.
        tabAdapter = new GiftPagerAdapter(getContext(), fragmentManager);
        tabAdapter.fromMessage = isVideoView();
        tabAdapter.propSource = this;
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.viewPager.setAdapter(tabAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // With null categories, the new adapter's list is left as it was built.
        if (categories != null) {
            tabAdapter.categories.clear();
            tabAdapter.categories.addAll(categories);
            tabAdapter.notifyDataSetChanged();
        }
        // The tab strip shows only when there is more than one page; with a single category it is
        // gone.
        binding.tabLayout.setVisibility(tabAdapter.getCount() > 1 ? VISIBLE : GONE);
    }

    /**
     * Does nothing without a fragment manager, and opens the store only when show is true and the
     * context is a FragmentActivity.
     */
    public void showCoinStore(GiftMessage giftMegId, boolean show, String source) {
        if(fragmentManager==null)return;
        if(show&& getContext() instanceof FragmentActivity){
            String originalText = "message_gift_view";
            if (coinPrice != -1) {
                TextUtils.isEmpty(sourceId);
            }
            // The dialog goes on the activity's support fragment manager, not on the
            // fragmentManager field, under the tag "CoinStoreFragment".
            CoinStoreFragment.newInstance(originalText,
                            sourceId,
                            String.valueOf(coinPrice),
                            targetJid)
                    .show(((FragmentActivity)getContext()).getSupportFragmentManager(), "CoinStoreFragment");
        }
    }

    /**
     * Kept so a running count-up can be cancelled before a new one starts or when the view is
     * detached.
     */
    public Animator balanceAnimator;

    /**
     * Returns early when the shown number already equals gems. With text "120" and gems 150, an
     * animated update counts 120 to 150 over 300 ms; otherwise the text is set directly.
     */
    public void updateBalance(long gems, boolean animate) {
        if (binding == null || ViewUtils.parseTextAsLong(binding.tipText) == gems)
            return;
        if (animate) {
            // Cancelling the old animator first stops two animations from writing the same text at
            // once.
            if (balanceAnimator != null) {
                balanceAnimator.cancel();
                balanceAnimator = null;
            }
            balanceAnimator = ViewAnimators.countUpText(binding.tipText,
                    300,
                    new AccelerateDecelerateInterpolator(),
                    new float[]{ViewUtils.parseTextAsLong(binding.tipText), gems});
            balanceAnimator.start();
        } else {
            setBalanceText(String.valueOf(gems));
        }
    }

    @Override
    public void setupViews() {

        binding.tabContainer.setVisibility(VISIBLE);
        binding.titleText.setOnClickListener(this);
        Drawable coinDrawable = ResourceUtils.getDrawable(R.drawable.coin_small);
        // setCompoundDrawables draws using the drawable's bounds, so the coin icon is sized here
        // to 18 dp square.
        coinDrawable.setBounds(0, 0, ResourceUtils.dpToPx(18), ResourceUtils.dpToPx(18));
        binding.tipText.setCompoundDrawables(
                coinDrawable, null, null, null
        );
        updateBalance(AccountStatus.getInstance().getGems(), true);
        showCoinStore(null,false,null);
    }

    /**
     * When this is null, gifts that pass the affordability check are built and then dropped.
     */
    public GiftSelectListener giftListener;

    private void notifyGiftListener(GiftMessage message) {
        if (giftListener != null) {
            giftListener.onGiftSelected(message);
        }
    }

    /**
     * Runs on the main thread because it updates the balance view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChange(AccountBundle bundle) {
        if (bundle != null) {
            updateBalance(AccountStatus.getInstance().getGems(),true);
            // Also pushes a fixed state code to the shared RootNotifier.
            RootNotifier.getSharedInstance().setState(257);
        }
    }

    /**
     * Copies the prop's id and icon, sets targetJid as receiver and the logged-in user as sender,
     * then lets the affordability check choose the listener or the coin store.
     */
    @Override
    public void onValue(VPBProp vpbProp) {
        GiftMessage gift = new GiftMessage();
        gift.vpbId = vpbProp.id;
        gift.receiverId = targetJid;
        gift.vpbIcon = vpbProp.iconUrl;
        gift.prop = vpbProp;
        gift.setSender(UserSession.currentLoginUser());
        if (ActionHelper.canSendWithoutRecharge(vpbProp, getContext())) {
            notifyGiftListener(gift);
        } else {
            showCoinStore(gift,true,"chatroom_send_gift");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_message_gift;
    }

    private void setBalanceText(String text) {
        binding.tipText.setText(text);
    }

    /**
     * Receives each gift the user can afford without recharging.
     */
    public interface GiftSelectListener {
        void onGiftSelected(GiftMessage gift);
    }
}
