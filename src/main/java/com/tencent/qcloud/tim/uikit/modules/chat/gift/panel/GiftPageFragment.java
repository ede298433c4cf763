/*
 * Shows one gift category as swipeable pages with a dot indicator. GiftPagerAdapter builds each
 * instance, puts the grouped props under "extra_data" and a style flag under "source", and sets
 * propCallback. onViewCreated then passes all of these to a GiftPropAdapter that drives the inner
 * ViewPager.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.gift.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnevex.chat.R;
import com.selnevex.chat.data.model.chat.VPBProp;
import com.selnevex.chat.module.live.adapter.GiftPropAdapter;

import java.util.List;

import app.databinding2.GiftBinding;
import app.common.callback.ParamCallback;
import app.common.list.BaseFragment;

public class GiftPageFragment extends BaseFragment {
    private GiftBinding binding;
    public ParamCallback<VPBProp> propCallback;
    public GiftPropAdapter giftAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean source = getArguments().getBoolean("source", false);

        int defaultResId = source ? R.drawable.ic_gift_default : R.drawable.ic_gift_default_message;
        int defaultBgResId = source ? R.drawable.bg_message_gift_divider : R.drawable.bg_video_gift_divider;

        // propCallback is read only here, so it must be set before the view is created; later
        // assignments never reach the adapter.
        giftAdapter = new GiftPropAdapter(getActivity(), propCallback, defaultResId, defaultBgResId);
        List list = (List) getArguments().getSerializable("extra_data");

        giftAdapter.setGroups(list);

        binding.viewPager.setAdapter(giftAdapter);
        binding.pageIndicator.setViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(0);
        // Notifies the indicator's observer so it redraws its dots for the groups just set.
        binding.pageIndicator.getDataSetObserver().onChanged();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated reads binding, so this must have run first.
        binding = GiftBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
