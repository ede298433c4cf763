/*
 * Binds the views of fragment_mine_page by hand rather than through ViewDataBinding. inflate
 * creates the view tree, optionally adds it to a parent, and passes its top view to the private
 * constructor. The constructor looks each view up once with findViewById and keeps it in a public
 * final field. Callers then read the fields directly and use getRoot for the top view.
 */
package app.common.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.selnevex.chat.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Views of fragment_mine_page, the profile ("mine") tab: header with avatar and name, coins, VIP
 * promotion pager or VIP expiry, and the rows that open settings and payment history.
 */
public class FragmentMineBinding {
    private final View root;
    public final View headerLayout;
    public final SimpleDraweeView userHead;
    public final ImageView coverImage;
    public final TextView userName;
    public final TextView userAge;
    public final TextView userCountry;
    public final TextView userSign;
    public final ImageView ivVip;
    public final View walletLayout;
    public final TextView tvCoins;
    public final View clVip;
    public final ViewPager vipDesPager;
    public final CircleIndicator vipIndicator;
    public final SVGAImageView emptyAnimation;
    public final View clVipExpired;
    public final TextView tvVipExpired;
    public final SVGAImageView loadingAnimation;
    public final View vipLayout;
    public final View statsLayout;
    public final View spacerBottom;

    /**
     * Each lookup searches root and its descendants. A field is null when no view in the tree has
     * that id, and nothing here checks for that.
     */
    private FragmentMineBinding(View root) {
        this.root = root;
        headerLayout = root.findViewById(R.id.header_layout);
        userHead = root.findViewById(R.id.user_head);
        coverImage = root.findViewById(R.id.cover_image);
        userName = root.findViewById(R.id.user_name);
        userAge = root.findViewById(R.id.user_age);
        userCountry = root.findViewById(R.id.user_country);
        userSign = root.findViewById(R.id.user_sign);
        ivVip = root.findViewById(R.id.iv_vip);
        walletLayout = root.findViewById(R.id.wallet_layout);
        tvCoins = root.findViewById(R.id.tv_coins);
        clVip = root.findViewById(R.id.cl_vip);
        vipDesPager = root.findViewById(R.id.vip_des_pager);
        vipIndicator = root.findViewById(R.id.vip_indicator);
        emptyAnimation = root.findViewById(R.id.empty_animation);
        clVipExpired = root.findViewById(R.id.cl_vip_expired);
        tvVipExpired = root.findViewById(R.id.tv_vip_expired);
        loadingAnimation = root.findViewById(R.id.loading_animation);
        vipLayout = root.findViewById(R.id.vip_layout);
        statsLayout = root.findViewById(R.id.stats_layout);
        spacerBottom = root.findViewById(R.id.spacer_bottom);
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own top view and still uses
        // parent to build its layout params. Attaching is done separately below.
        View view = inflater.inflate(R.layout.fragment_mine_page, parent, false);
        // A null parent or a false flag leaves the view detached, so attachToParent true with no
        // parent adds nothing instead of failing.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return new FragmentMineBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
