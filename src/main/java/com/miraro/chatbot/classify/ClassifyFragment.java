/*
 * Shows FAQ categories as a row of equal-width text tabs above a ViewPager, with a final help tab
 * that hosts the operator chat. onCreateView first copies launch arguments into the session's user
 * settings. It then inflates the layout and loads the FAQ groups, and initTabs builds the titles,
 * tab views and pages and selects the starting tab. Page-scroll callbacks post messages to a
 * Handler that slides an underline indicator, and configuration changes post a delayed message
 * that rebuilds the tabs. currentIndex is shared state written by the click, scroll, select and
 * indicator paths, and the static onLastTab flag records whether the chat tab is the one shown.
 */
package com.miraro.chatbot.classify;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.data.faq.FaqCategory;
import com.miraro.chatbot.language.FaqDataGateway;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.utils.UiUtils;
import com.miraro.chatbot.utils.DisplayUtils;
import com.miraro.chatbot.utils.NavigationBarConfig;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * activityRef must be set by onAttach before onCreateView runs, because parseArguments and every
 * resource lookup dereference it.
 */
public class ClassifyFragment extends Fragment {
    /** Whether the help tab (operator chat) is offered. */
    public static boolean operatorEnabled = true;

    /**
     * Set by updateServiceVisibility: true when the position shown is the last tab or the only
     * tab. Because it is static, it is shared by every instance.
     */
    public static boolean onLastTab = false;
    private LinearLayout tabContainer;
    private TextView indicator;
    /**
     * These params are mutated in place: selectTab sets the width to itemWidth, and
     * updateIndicator shifts the margins by multiples of that width.
     */
    private LinearLayout.LayoutParams indicatorParams;

    /**
     * Holds one title per FAQ category, followed by the help title. Its size is the tab count used
     * for item widths, the offscreen page limit and last-tab detection.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private List<FaqCategory> sections = new ArrayList<>();

    /**
     * Message 0 rebuilds the tabs and restores the indicator; message 1 only moves the indicator.
     */
    private ClassifyHandler handler = new ClassifyHandler(this);

    //parse activity params
    private int showType;
    private String customData;
    private boolean showConversationFlag;
    /**
     * Stays 0 unless the arguments supply it. initTabs clamps values past the end to the last tab
     * and ignores negative values.
     */
    private int defaultTabIndex;

    private ArrayList<Fragment> fragments;
    private ViewPager viewPager;
    private ClassifyPagerAdapter pagerAdapter;

    /**
     * Overwritten by tab clicks, page scrolls, page selection and indicator updates. It is read
     * back when the tabs are re-laid out after a configuration change.
     */
    private int currentIndex = 0;
    /**
     * Holds the latest scroll fraction toward the next page, so a configuration change can put the
     * indicator back where it was.
     */
    private float positionOffset;

    private WeakReference<Activity> activityRef;

    private int screenWidth = 0; //screen size
    /**
     * Set to screenWidth divided by the tab count; it is also used as the indicator width.
     */
    private int itemWidth = 0; //tab item width

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The rebuild is deferred by 300 ms as message 0, carrying the current index and offset
        // that the handler uses to restore the indicator.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = currentIndex;
        msg.obj = positionOffset;
        handler.sendMessageDelayed(msg, 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the rest of this method, since it sets showType, customData,
        // defaultTabIndex and showConversationFlag, which initTabs and buildArguments read.
        parseArguments();
        View view = inflater.inflate(ResourceUtil.getIdentifier(activityRef.get(), "layout", "aihelp_op_fragment_classify"), container, false);
        tabContainer = view.findViewById(ResourceUtil.getIdentifier(activityRef.get(), "id", "aihelp_mRadioGroup_content_IntegralShop"));
        viewPager = view.findViewById(ResourceUtil.getIdentifier(activityRef.get(), "id", "aihelp_mViewPager_IntegralShop"));
        indicator = view.findViewById(ResourceUtil.getIdentifier(activityRef.get(), "id", "aihelp_indicateId"));
        indicatorParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();

        // If this returns null or an empty list, initTabs produces only the help tab.
        sections = new FaqDataGateway().getFaqGroups();
        initTabs();
        return view;
    }

    private void initTabs(){
        tabTitles.clear();
        if(sections != null && sections.size() > 0){
            for(FaqCategory category : sections) {
                tabTitles.add(category.getName());
            }
        }
        // the last tab is always the help / operator chat tab
        tabTitles.add(ResourceUtil.getLocalizedString(activityRef.get(), SessionStore.getInstance().getLanguage(), ResourceUtil.getIdentifier(activityRef.get(), "string", "aihelp_op_help")));
        // Example with 3 categories (4 titles): defaultTabIndex 7 selects index 3, the help tab; 1
        // selects index 1; -2 leaves currentIndex unchanged.
        if(defaultTabIndex >= tabTitles.size()){
            currentIndex = tabTitles.size() - 1;
        } else if (defaultTabIndex >= 0) {
            currentIndex = defaultTabIndex;
        }
        // Order matters: layoutTabs computes itemWidth, which selectTab gives to the indicator,
        // and setupViewPager installs the adapter before selectTab sets the current item.
        layoutTabs();
        setupViewPager();
        selectTab(currentIndex);
    }

    private void layoutTabs(){
        int tabCount = tabTitles.size();
        screenWidth = DisplayUtils.getScreenWidth(activityRef.get());
        boolean navBarIsShow = UiUtils.hasNavigationBar(activityRef.get());
        // NavigationBarConfig.navBarHeight is subtracted only when hasNavigationBar returns false.
        if(!navBarIsShow){
            screenWidth = screenWidth - NavigationBarConfig.navBarHeight;
        }

        // Uses integer division. For example, 1080 px over 4 tabs gives 270 each, while 1000 over
        // 3 gives 333 and a container width of 999. The count is never zero, because the help
        // title is always added.
        itemWidth = screenWidth/tabCount;
        // Clearing the container first lets the configuration-change handler call this again
        // without duplicating tabs.
        tabContainer.removeAllViews();
        for(int i=0; i<tabCount; i++){
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(tabTitles.get(i));
            textView.setTextColor(Color.GRAY);
            if(currentIndex == i){
                textView.setTextColor(Color.BLACK);
            }
            tabContainer.addView(textView, i, itemParams);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
        params.width = itemWidth*tabCount;
        tabContainer.setLayoutParams(params);
        // The tab views are recreated on every layout, so their click listeners must be attached
        // again.
        bindTabClicks();
    }

    private void bindTabClicks(){
        for(int i=0; i<tabContainer.getChildCount(); i++){
            TextView tabView = (TextView)tabContainer.getChildAt(i);
            // The tag stores the tab index that the click listener reads back as the page
            // position.
            tabView.setTag(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    currentIndex = position;
                    // Chat visibility is updated straight away from the clicked index, and
                    // setCurrentItem then drives the pager callbacks.
                    updateServiceVisibility(currentIndex);
                    viewPager.setCurrentItem(position);
                }
            });
        }
    }

    private void  setupViewPager(){
        fragments = new ArrayList<>();
        // Creates one SectionFragment per category, in title order, so page i matches tab i. The
        // chat fragment is appended last to match the help title.
        if(sections != null && sections.size() > 0) {

            for (int i=0; i < sections.size(); i++){
                Bundle bundle = new Bundle();
                bundle.putString("sectionID", sections.get(i).getSectionId());
                SectionFragment fragment = new SectionFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        OperatorChatFragment chatFragment = new OperatorChatFragment();
        chatFragment.setArguments(buildArguments());
        fragments.add(chatFragment);

        //clear
        viewPager.removeAllViews();
        int fragmentCount = tabTitles.size();
        // Setting the limit to the tab count keeps every page attached rather than recreated while
        // paging.
        viewPager.setOffscreenPageLimit(fragmentCount);
        // On the first call there is no adapter; on later calls the previous one is released
        // before it is replaced.
        if(pagerAdapter != null){
            pagerAdapter.release();
        }
        pagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private Bundle buildArguments() {
        // Each setting falls back when blank: the user id to the model default, the name to
        // "anonymous", the server id to "-1" and the parse id to "0". The picture is always the
        // same resource name.
        String position = ElvaSession.getInstance().getSettings().getUserId();
        if (StringUtils.isBlank(position)) {
            position = ElvaSession.getInstance().getModel().getDefaultUserId();
        }
        String defPlayer = "anonymous";
        String name = ElvaSession.getInstance().getSettings().getUserName();
        if (StringUtils.isBlank(name)) name = defPlayer;
        String pic = "aihelp_default_player_elva";
        String area = ElvaSession.getInstance().getSettings().getServerId();
        if (StringUtils.isBlank(area)) area = "-1";
        String vip =ElvaSession.getInstance().getSettings().getParseId();
        if (StringUtils.isBlank(vip)) vip = "0";

        //parameter
        Bundle args = new Bundle();
        args.putInt("showType", showType);
        args.putString("userName", name);
        args.putString("userPic", pic);
        args.putString("userId", position);
        args.putString("serverId", area);
        // This key is written only when the flag is set, and then with the value "1".
        if(showConversationFlag) {
            args.putString("showConversationFlag", "1");
        }

        args.putString("parseId", vip);
        args.putString("customData", customData);
        return args;
    }

    /**
     * Static nested class that holds the fragment only through a weak reference and casts it to
     * ClassifyFragment when handling a message.
     */
    static class ClassifyHandler extends Handler{
        private final WeakReference<Fragment> fragmentRef;

        ClassifyHandler(Fragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Runs after a configuration change: re-lays out the tabs for the new width,
                // reselects the current tab, then moves the indicator to the saved position and
                // offset.
                case 0:
                    ((ClassifyFragment)fragmentRef.get()).layoutTabs();
                    ((ClassifyFragment)fragmentRef.get()).selectTab(((ClassifyFragment)fragmentRef.get()).currentIndex);
                    ((ClassifyFragment)fragmentRef.get()).updateIndicator(msg.arg1, (float)msg.obj);
                    break;
                // Sent on every scroll callback; it only moves the indicator.
                case 1:
                    ((ClassifyFragment)fragmentRef.get()).updateIndicator(msg.arg1, (float)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scroll events are forwarded to the handler as message 1 instead of moving the indicator
     * directly. Page selection updates the tab colours and chat visibility.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While the user drags, position is the leftmost visible page and the offset is the
            // fraction toward the next page.
            currentIndex = position;
            ClassifyFragment.this.positionOffset = positionOffset;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = position;
            msg.obj = positionOffset;
            handler.sendMessage(msg);
        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            updateServiceVisibility(currentIndex);
            updateTabColors(currentIndex);
        }
        @Override
        public void onPageScrollStateChanged(int state) { }
    }

    private void updateTabColors(int position){
        // Returns without changes when there are no page fragments.
        if(fragments.isEmpty()){
            return;
        }
        currentIndex = position;
        for(int i=0; i<tabContainer.getChildCount(); i++){
            TextView tabView = (TextView)tabContainer.getChildAt(i);
            tabView.setTextColor(Color.GRAY);
            if(i == position){
                tabView.setTextColor(Color.BLACK);
            }
        }
    }

    private void updateServiceVisibility(int position){

        // The chat fragment comes from ActivityHolder, not from the fragments list. When it is
        // null nothing changes, including onLastTab.
        OperatorChatFragment chatFragment = ActivityHolder.getChatFragment();

        if(chatFragment != null){
            int tabCount = tabTitles.size();
            // Example with 4 tabs: position 3 shows the chat and hides the FAQ button, while
            // positions 0 to 2 hide the chat and show the FAQ button.
            if(tabCount == 1 || position == tabCount - 1){
                onLastTab = true;
                chatFragment.updateVisibility(true);
                chatFragment.setFaqButtonVisible(false);
            }else{
                onLastTab = false;
                chatFragment.updateVisibility(false);
                chatFragment.setFaqButtonVisible(true);
            }
        }
    }

    /**
     * Highlights the tab at the given position and shows its page.
     */
    private void selectTab(int position){
        updateTabColors(position);
        updateServiceVisibility(position);
        // Resets the indicator to one tab width with zero margins before switching pages; later
        // scroll callbacks then place it.
        indicatorParams.width = itemWidth;
        indicatorParams.setMargins(0, 0, 0, 0);
        indicator.setLayoutParams(indicatorParams);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This overload sets the reference only if none exists, whereas onAttach(Context) always
        // replaces it, casting the context to Activity.
        if(activityRef == null)
        {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity)context;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Moves the indicator under the current tab while the pager scrolls.
     */
    private void updateIndicator(int position, float positionOffset) {
        currentIndex = position;
        updateServiceVisibility(currentIndex);
        if(fragments.isEmpty()){
            indicator.setVisibility(View.GONE);
        }else{
            indicator.setVisibility(View.VISIBLE);
        }

        // Arabic lays the indicator out from the right edge
        boolean isRTL = Locale.getDefault().getLanguage().trim().equals("ar");

        // Example for left-to-right with a width of 270: position 1 and offset 0.5 give a left
        // margin of 405, and offset 0 gives 270. For Arabic, the same values go into the right
        // margin instead.
        int rLeft = !isRTL ? (int) (indicatorParams.width * (position + positionOffset)) : 0;
        int lLeft = !isRTL ? indicatorParams.width * position : 0;

        int rRight = !isRTL ? 0 : (int) (indicatorParams.width * (position + positionOffset));
        int lRight = !isRTL ? 0 : indicatorParams.width * position;

        // At an offset of exactly zero, the whole-page product is used, so the indicator sits
        // squarely under one tab.
        if(positionOffset == 0) {
            indicatorParams.setMargins(lLeft, 0, lRight, 0);
        }else{
            indicatorParams.setMargins(rLeft, 0, rRight, 0);
        }
        indicator.setLayoutParams(indicatorParams);
    }

    /**
     * Reads the launch arguments into the user settings.
     */
    private void parseArguments(){
        Bundle arguments = getArguments();
        // Without arguments none of this runs: the locale is not set, and showType, customData,
        // defaultTabIndex and showConversationFlag keep their defaults.
        if(arguments != null){
            //set language
            if(activityRef.get() != null){
                ResourceUtil.setLocale(activityRef.get(), UiUtils.formatLanguage(SessionStore.getInstance().getLanguage()));
            }

            if(arguments.containsKey("showType")){
                showType = arguments.getInt("showType");
            }else{
                showType = 0;
            }

            //userSystemInfo
            UserInfo information = ElvaSession.getInstance().getSettings();
            //userId
            String userId;
            // These fallbacks are used when the matching argument is missing or blank.
            if(information != null && information.getUserId() != null && !information.getUserId().equals("")){
                userId = information.getUserId();
            }else{
                userId = ElvaSession.getInstance().getModel().getDefaultUserId();
            }
            //serverId
            String serverId;
            if(information != null && information.getServerId() != null && !information.getServerId().equals("")){
                serverId = information.getServerId();
            }else{
                serverId = "-1";
            }
            //userName
            String userName;
            if(information != null && information.getUserName() != null && !information.getUserName().equals("")){
                userName = information.getUserName();
            }else{
                userName = "anonymous";
            }
            //customData
            String defCustomData = "";
            if(ElvaSession.getInstance().getSettings().getCustomData() != null && !ElvaSession.getInstance().getSettings().getCustomData().equals("")){
                defCustomData = ElvaSession.getInstance().getSettings().getCustomData();
            }

            // Settings are written only when showType is 0 or 3 and the settings object exists.
            // Otherwise session settings, customData and defaultTabIndex stay untouched.
            if((3 == showType || showType == 0) && information != null) {
                information.setUserPic("aihelp_default_player_elva");

                if (arguments.containsKey("userName")) {
                    String receiveUserName = arguments.getString("userName");
                    if (!StringUtils.isBlank(receiveUserName)) {
                        information.setUserName(receiveUserName);
                    } else {
                        information.setUserName(userName);
                    }
                } else {
                    information.setUserName(userName);
                }
                // userId
                if (arguments.containsKey("userId")) {
                    String receiveUserId = arguments.getString("userId");
                    if (!StringUtils.isBlank(receiveUserId)) {
                        information.setUserId(receiveUserId);
                    } else {
                        information.setUserId(userId);
                    }
                } else {
                    information.setUserId(userId);
                }
                //serverId
                if (arguments.containsKey("serverId")) {
                    String receiveServerId = arguments.getString("serverId");
                    if (!StringUtils.isBlank(receiveServerId)) {
                        information.setServerId(receiveServerId);
                    } else {
                        information.setServerId(serverId);
                    }
                } else {
                    information.setServerId(serverId);
                }
                //customData
                if (arguments.containsKey("customData")) {
                    String customData = arguments.getString("customData");
                    if (!StringUtils.isBlank(customData)) {
                        // The argument wins when it is non-blank; otherwise the session's custom
                        // data is used when non-blank. Failing both, the field keeps its previous
                        // value.
                        this.customData = customData;
                    } else if (!StringUtils.isBlank(defCustomData)) {
                        this.customData = defCustomData;
                    }
                } else {
                    if (!StringUtils.isBlank(defCustomData)) {
                        this.customData = defCustomData;
                    }
                }
                // A missing or blank parse id is stored as "0".
                if (arguments.containsKey("parseId")) {
                    String vip = arguments.getString("parseId");
                    if (!StringUtils.isBlank(vip)) {
                        information.setParseId(vip);
                    } else {
                        information.setParseId("0");
                    }
                } else {
                    information.setParseId("0");
                }

                if (arguments.containsKey("defaultTabIndex")) {
                    defaultTabIndex = arguments.getInt("defaultTabIndex");
                }
                // The conversation flag is handled only for showType 0. The presence of the key
                // alone sets the field to true, and its string value is stored in the settings.
                if (showType == 0) {
                    if (arguments.containsKey("showConversationFlag")) {
                        showConversationFlag = true;
                        information.setShowConversationFlag(arguments.getString("showConversationFlag"));
                    } else {
                        showConversationFlag = false;
                        information.setShowConversationFlag("0");
                    }
                }
            }
        }
    }

}
