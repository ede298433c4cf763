/*
 * Maps a layout id and an inflated root view to the binding object for that layout, and maps a
 * root tag back to a layout id. A static SparseIntArray turns each layout id into a local number
 * from 1 to 122. getDataBinder splits that number into blocks of 50 and hands it to one of three
 * createBinding methods, each of which checks the root's tag against the expected
 * "layout/<name>_0" string before constructing the binding. getLayoutId works the other way: it
 * strips the tag down to a name, reads the static int field of that name on R.layout by
 * reflection, and accepts it only if the lookup holds it. The lookup is filled once in the static
 * initializer and is only read afterwards, so all methods share that one table.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding2.AccountInfoBinding;
import app.databinding2.AnchorCardBinding;
import app.databinding2.AppInfoBindingImpl;
import app.databinding2.AppItemBinding;
import app.databinding2.BannerPageBindingImpl;
import app.databinding2.CallSummaryBinding;
import app.databinding2.ChatGiftBindingImpl;
import app.databinding2.ChatInputBinding2;
import app.databinding2.ChatItemBinding;
import app.databinding2.ChatLayoutBinding;
import app.databinding2.ChatListItemBindingImpl;
import app.databinding2.CoinPriceItemBinding;
import app.databinding2.CoinRewardItemBinding;
import app.databinding2.CoinsDialogBindingImpl;
import app.databinding2.ConfirmDialogBinding;
import app.databinding2.ConfirmDialogBinding3;
import app.databinding2.ConfirmDialogBindingImpl;
import app.databinding2.ConfirmDialogBindingImpl2;
import app.databinding2.ContentBindingImpl;
import app.databinding2.ContentViewBinding;
import app.databinding2.ContinueTipBinding;
import app.databinding2.ConversationDetailBinding;
import app.databinding2.ConversationTabsBinding;
import app.databinding2.DialogBaseBinding2;
import app.databinding2.DialogBlockUserBindingImpl;
import app.databinding2.DialogCommonBinding;
import app.databinding2.DialogConfirmBinding;
import app.databinding2.DialogInputBinding;
import app.databinding2.DialogListBindingImpl;
import app.databinding2.DialogLogoutReminderBinding2;
import app.databinding2.DialogReportBinding;
import app.databinding2.DialogRequestBinding;
import app.databinding2.DialogTipCreateAccountBinding;
import app.databinding2.DialogUnlockBinding;
import app.databinding2.FeedbackBindingImpl;
import app.databinding2.FeedbackDialogBindingImpl;
import app.databinding2.FragmentConnectingBinding;
import app.databinding2.FragmentFaceLiveBinding;
import app.databinding2.FragmentGiftBinding;
import app.databinding2.FragmentLayoutBindingImpl;
import app.databinding2.FragmentLiveBinding;
import app.databinding2.FragmentNearByBinding;
import app.databinding2.FragmentRechargeTabBinding;
import app.databinding2.FragmentTextEditBinding;
import app.databinding2.FriendItemBinding;
import app.databinding2.FriendItemBinding2;
import app.databinding2.FriendItemBindingImpl;
import app.databinding2.GiftMessageBinding;
import app.databinding2.GoddessBinding;
import app.databinding2.GoddessDialogBinding;
import app.databinding2.GuideDialogBindingImpl;
import app.databinding2.HomeBinding;
import app.databinding2.HomeHeadBinding;
import app.databinding2.ImageTextItemBindingImpl;
import app.databinding2.ItemAnchorBinding;
import app.databinding2.ItemCoinBindingImpl;
import app.databinding2.ItemCoinsBinding;
import app.databinding2.ItemNearByBinding;
import app.databinding2.ItemOnlineFriendsBinding;
import app.databinding2.ItemPermissionStatusBinding;
import app.databinding2.ItemSearchBinding;
import app.databinding2.ItemTitleArrowBinding;
import app.databinding2.ItemUnlockBindingImpl;
import app.databinding2.ItemUserBannerBinding;
import app.databinding2.ListItemBindingImpl;
import app.databinding2.LiveRoomBindingImpl;
import app.databinding2.LayoutSearchTitleBinding2;
import app.databinding2.LoadingDialogBindingImpl;
import app.databinding2.LoginFormBinding;
import app.databinding2.LoginFragmentBinding;
import app.databinding2.MatchAnimBinding;
import app.databinding2.MessageContentBinding;
import app.databinding2.MessageTabsBinding;
import app.databinding2.MineFragmentBinding2;
import app.databinding2.MultiPaymentBinding;
import app.databinding2.MultiPaymentDetailItemBinding;
import app.databinding2.NameIconItemBinding;
import app.databinding2.PayListBindingImpl;
import app.databinding2.PayMethodBindingImpl;
import app.databinding2.PhotoViewBinding;
import app.databinding2.PlayLockItemBinding;
import app.databinding2.PromptDialogBinding;
import app.databinding2.ProfileEditBinding;
import app.databinding2.PurchaseItemBindingImpl;
import app.databinding2.RechargeListBinding;
import app.databinding2.RechargeTabBinding;
import app.databinding2.RecordWaveBinding;
import app.databinding2.RewardButtonBinding;
import app.databinding2.RewardCoinPageBinding;
import app.databinding2.RewardCoinsLayoutBinding2;
import app.databinding2.RewardCountdownBinding;
import app.databinding2.SettingItemBinding;
import app.databinding2.SettingItemBindingImpl;
import app.databinding2.SettingsBindingImpl;
import app.databinding2.ShadowRecycleBinding;
import app.databinding2.ShareDialogBinding;
import app.databinding2.ShimmerBinding;
import app.databinding2.SingleLayoutBinding;
import app.databinding2.TitleCardBinding;
import app.databinding2.ToolbarBinding2;
import app.databinding2.ToolbarBindingImpl;
import app.databinding2.UnlockDialogBinding;
import app.databinding2.UserItemBinding2;
import app.databinding2.UserReportBinding;
import app.databinding2.VideoCardBinding;
import app.databinding2.VideoMatchBinding;
import app.databinding2.VideoMessageInputBinding;
import app.databinding2.VideoPlayerBinding;
import app.databinding2.VideoRoomBinding;
import app.databinding2.VideoUnlockBinding;
import app.databinding2.VideoViewBinding;
import app.databinding2.VideoWidgetsFragmentBinding2;
import app.databinding2.VipPriceBinding;
import app.databinding2.VipPurchaseBindingImpl;
import app.databinding2.ViewAlarmBinding;
import app.databinding2.ViewItemLiveSuggestRechargeBinding;
import app.databinding2.ViewMessageStickerBinding;
import app.databinding2.ViewPagerTitleBinding;
import app.databinding2.ViewRecorderWaveBinding;
import app.databinding2.WaitingBindingImpl;
import app.databinding2.WebContentBinding;
import app.databinding2.WebPaymentLayoutBinding;

/**
 * Every path starts from INTERNAL_LAYOUT_ID_LOOKUP. A layout absent from it gets null from
 * getDataBinder and 0 from getLayoutId, so adding a layout means adding a constant, a put and a
 * case together, in the createBinding method its local id falls into. The overrides follow the
 * androidx DataBinderMapper contract, so their inputs and return values must keep that contract's
 * meaning: null for a layout this mapper does not handle, 0 for an unknown tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Holds no instance state; the lookup and constants are static, so every instance answers
   * identically.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Local ids run from 1 to 122 with no gaps, in alphabetical order of layout name. 0 stays unused
   * because SparseIntArray.get returns 0 for a missing key, so a valid local id must be positive.
   * The value also picks the creation group through (id - 1) / 50: ids 1 to 50 go to group one, 51
   * to 100 to group two, and 101 to 122 to group three. Inserting a layout in the middle renumbers
   * everything after it and can push an entry across a group boundary, and its case must then move
   * to the matching createBinding method.
   */
  private static final int LAYOUT_ACTIVITYCOUNTDOWN = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYMESSAGECHAT = 3;

  private static final int LAYOUT_ACTIVITYNEWVIPSUB = 4;

  private static final int LAYOUT_ACTIVITYSPLASH = 5;

  private static final int LAYOUT_BOTTOMSELECTDIALOG = 6;

  private static final int LAYOUT_COINSTOREITEMLAYOUT = 7;

  private static final int LAYOUT_COINSTORELAYOUT = 8;

  private static final int LAYOUT_COINSTOREVIPLAYOUT = 9;

  private static final int LAYOUT_DIALOGACCOUNTINFO = 10;

  private static final int LAYOUT_DIALOGACCOUNTLOGIN = 11;

  private static final int LAYOUT_DIALOGBASE = 12;

  private static final int LAYOUT_DIALOGBASECENTER = 13;

  private static final int LAYOUT_DIALOGBLOCKUSER = 14;

  private static final int LAYOUT_DIALOGFACEVIP = 15;

  private static final int LAYOUT_DIALOGLIVERECHARGE = 16;

  private static final int LAYOUT_DIALOGLOGINREMINDER = 17;

  private static final int LAYOUT_DIALOGLOGOUTREMINDER = 18;

  private static final int LAYOUT_DIALOGMOBILEPHONE = 19;

  private static final int LAYOUT_DIALOGMULTIPAYMENT = 20;

  private static final int LAYOUT_DIALOGREPORT = 21;

  private static final int LAYOUT_DIALOGRESUBREMINDER = 22;

  private static final int LAYOUT_DIALOGREWARDNEWUSER = 23;

  private static final int LAYOUT_DIALOGSHARE = 24;

  private static final int LAYOUT_DIALOGSHOWCONFIRMPAY = 25;

  private static final int LAYOUT_DIALOGTIPCREATEACCOUNT = 26;

  private static final int LAYOUT_DIALOGUNBINDREMINDER = 27;

  private static final int LAYOUT_FRAGMENTADDFRIENDREMINDER = 28;

  private static final int LAYOUT_FRAGMENTANCHORVIDEO = 29;

  private static final int LAYOUT_FRAGMENTBILLINGDETAIL = 30;

  private static final int LAYOUT_FRAGMENTCOMPLAINTS = 31;

  private static final int LAYOUT_FRAGMENTCONNECTING = 32;

  private static final int LAYOUT_FRAGMENTCONVERSATION = 33;

  private static final int LAYOUT_FRAGMENTCONVERSATIONCHAT = 34;

  private static final int LAYOUT_FRAGMENTDETAIL = 35;

  private static final int LAYOUT_FRAGMENTDISCOVERY = 36;

  private static final int LAYOUT_FRAGMENTENDCALLCONFIRM = 37;

  private static final int LAYOUT_FRAGMENTFACE = 38;

  private static final int LAYOUT_FRAGMENTFACECONNECT = 39;

  private static final int LAYOUT_FRAGMENTFACELIVE = 40;

  private static final int LAYOUT_FRAGMENTGIFT = 41;

  private static final int LAYOUT_FRAGMENTIMAGE = 42;

  private static final int LAYOUT_FRAGMENTLIVE = 43;

  private static final int LAYOUT_FRAGMENTLOGIN = 44;

  private static final int LAYOUT_FRAGMENTMESSAGES = 45;

  private static final int LAYOUT_FRAGMENTMINE = 46;

  private static final int LAYOUT_FRAGMENTMOCKLIVE = 47;

  private static final int LAYOUT_FRAGMENTNEARBY = 48;

  private static final int LAYOUT_FRAGMENTPERMISSIONDIALOG = 49;

  /**
   * 50 is the last local id in the first block: (50 - 1) / 50 = 0, so this layout is the final
   * case handled by createBindingGroupOne.
   */
  private static final int LAYOUT_FRAGMENTPERMISSIONSETTINGSDIALOG = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, so this and the following ids up to 100 are
   * handled by createBindingGroupTwo.
   */
  private static final int LAYOUT_FRAGMENTSETTING = 51;

  private static final int LAYOUT_FRAGMENTTERMOFSERVICEDIALOG = 52;

  private static final int LAYOUT_FRAGMENTTEXTEDIT = 53;

  private static final int LAYOUT_FRAGMENTTIMGIFTS = 54;

  private static final int LAYOUT_FRAGMENTUNLOCKREMINDER = 55;

  private static final int LAYOUT_FRAGMENTUSEREDIT = 56;

  private static final int LAYOUT_FRAGMENTVIDEOPHOTO = 57;

  private static final int LAYOUT_FRAGMENTWAITINGNEW = 58;

  private static final int LAYOUT_HEADERDETAIL = 59;

  private static final int LAYOUT_INVOKEITEMLAYOUT = 60;

  private static final int LAYOUT_ITEMABOUTUSHEADER = 61;

  private static final int LAYOUT_ITEMABOUTUSVIEW = 62;

  private static final int LAYOUT_ITEMBLOCKEDUSER = 63;

  private static final int LAYOUT_ITEMCHATFOOTER = 64;

  private static final int LAYOUT_ITEMCHATHEADER = 65;

  private static final int LAYOUT_ITEMCHATMSG = 66;

  private static final int LAYOUT_ITEMCOINSOUT = 67;

  private static final int LAYOUT_ITEMCONVERSATION = 68;

  private static final int LAYOUT_ITEMDETAILVIDEO = 69;

  private static final int LAYOUT_ITEMFACE = 70;

  private static final int LAYOUT_ITEMFRIEND = 71;

  private static final int LAYOUT_ITEMFRIENDREQUESTITEM = 72;

  private static final int LAYOUT_ITEMLANGUAGEHEADER = 73;

  private static final int LAYOUT_ITEMLANGUAGEMORE = 74;

  private static final int LAYOUT_ITEMNEARBY = 75;

  private static final int LAYOUT_ITEMONLINEFRIENDS = 76;

  private static final int LAYOUT_ITEMPERMISSIONSTATUS = 77;

  private static final int LAYOUT_ITEMRECHARGESUPPORT = 78;

  private static final int LAYOUT_ITEMSEARCH = 79;

  private static final int LAYOUT_ITEMSEARCHUSER = 80;

  private static final int LAYOUT_ITEMSETTINGVIEW = 81;

  private static final int LAYOUT_ITEMUSERBANNER = 82;

  private static final int LAYOUT_ITEMUSERINFO = 83;

  private static final int LAYOUT_ITEMVIDEOHISTORY = 84;

  private static final int LAYOUT_LAYOUTANCHORVIDEOLOCKED = 85;

  private static final int LAYOUT_LAYOUTBILLINGDETAILVIEW = 86;

  private static final int LAYOUT_LAYOUTDEFAULTTITLE = 87;

  private static final int LAYOUT_LAYOUTFACECOVER = 88;

  private static final int LAYOUT_LAYOUTFACELOADING = 89;

  private static final int LAYOUT_LAYOUTHOMETAB = 90;

  private static final int LAYOUT_LAYOUTMESSAGEGIFT = 91;

  private static final int LAYOUT_LAYOUTMULTIPAYMENTITEM = 92;

  private static final int LAYOUT_LAYOUTSEARCHTITLE = 93;

  private static final int LAYOUT_MULTIPAYMENTDETAILITEM = 94;

  private static final int LAYOUT_PMENTINVOKELAYOUT = 95;

  private static final int LAYOUT_PROMPTDIALOG = 96;

  private static final int LAYOUT_QUICKVIPRECHAREGELAYOUT = 97;

  private static final int LAYOUT_RATINGDIALOG = 98;

  private static final int LAYOUT_REMAINTIMELAYOUT = 99;

  /**
   * 100 is the last id of the second block, since (100 - 1) / 50 = 1 still selects group two.
   */
  private static final int LAYOUT_REWARDCOINSLAYOUT = 100;

  /**
   * 101 opens the third block: (101 - 1) / 50 = 2, so this and every later constant are handled by
   * createBindingGroupThree.
   */
  private static final int LAYOUT_SELECTPFRAGMENT = 101;

  private static final int LAYOUT_SUBCHANNELITEMSELECTLAYOUT = 102;

  private static final int LAYOUT_SUBCHANNELPAYFRAGMENT = 103;

  private static final int LAYOUT_TOOLBAR = 104;

  private static final int LAYOUT_VIDEOGIFTS = 105;

  private static final int LAYOUT_VIDEOMESSAGEINPUT = 106;

  private static final int LAYOUT_VIDEOPROPITEM = 107;

  private static final int LAYOUT_VIDEOWIDGETSFRAGMENT = 108;

  private static final int LAYOUT_VIEWALARM = 109;

  private static final int LAYOUT_VIEWCOUNTDOWN = 110;

  private static final int LAYOUT_VIEWITEMLIVEDIALOGRECHARGE = 111;

  private static final int LAYOUT_VIEWITEMLIVESUGGESTRECHARGE = 112;

  private static final int LAYOUT_VIEWMESSAGESTICKER = 113;

  private static final int LAYOUT_VIEWRECORDER = 114;

  private static final int LAYOUT_VIEWRECORDERWAVE = 115;

  private static final int LAYOUT_VIEWTRUMPETQUEUE = 116;

  private static final int LAYOUT_VIEWUSERITEM = 117;

  private static final int LAYOUT_VIPSUBITEMLAYOUT = 118;

  private static final int LAYOUT_VIPSUBSCRIBELAYOUT = 119;

  private static final int LAYOUT_VIPTOPPAGER = 120;

  private static final int LAYOUT_WEBPAYMENTLAYOUT = 121;

  /**
   * 122 is the highest local id. Group three covers ids up to 150, so 28 more ids fit before a
   * local id would give group number 3, which the switch in getDataBinder has no case for and
   * turns into null.
   */
  private static final int LAYOUT_WEBVIEWLAYOUT = 122;

  /**
   * Keys are the layout id constants from R.layout and values are the local ids above. The
   * capacity of 122 equals the number of puts in the static block, so filling the table does not
   * need to grow it. Both getDataBinder overloads and getLayoutId read this table; nothing writes
   * to it after class initialisation.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(122);

  static {
    // Each put links one layout id to one local id. Putting the same key twice would replace the
    // earlier value and leave one local id without any way to reach its case, so each layout id
    // must appear here once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_countdown, LAYOUT_ACTIVITYCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_chat, LAYOUT_ACTIVITYMESSAGECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_vip_sub, LAYOUT_ACTIVITYNEWVIPSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_select_dialog, LAYOUT_BOTTOMSELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coin_store_item_layout, LAYOUT_COINSTOREITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coin_store_layout, LAYOUT_COINSTORELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coin_store_vip_layout, LAYOUT_COINSTOREVIPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_info, LAYOUT_DIALOGACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_login, LAYOUT_DIALOGACCOUNTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base, LAYOUT_DIALOGBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base_center, LAYOUT_DIALOGBASECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_block_user, LAYOUT_DIALOGBLOCKUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_face_vip, LAYOUT_DIALOGFACEVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_live_recharge, LAYOUT_DIALOGLIVERECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_reminder, LAYOUT_DIALOGLOGINREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_logout_reminder, LAYOUT_DIALOGLOGOUTREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mobile_phone, LAYOUT_DIALOGMOBILEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_multi_payment, LAYOUT_DIALOGMULTIPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_report, LAYOUT_DIALOGREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_resub_reminder, LAYOUT_DIALOGRESUBREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reward_new_user, LAYOUT_DIALOGREWARDNEWUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_show_confirm_pay, LAYOUT_DIALOGSHOWCONFIRMPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip_create_account, LAYOUT_DIALOGTIPCREATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unbind_reminder, LAYOUT_DIALOGUNBINDREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_friend_reminder, LAYOUT_FRAGMENTADDFRIENDREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anchor_video, LAYOUT_FRAGMENTANCHORVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_billing_detail, LAYOUT_FRAGMENTBILLINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complaints, LAYOUT_FRAGMENTCOMPLAINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connecting, LAYOUT_FRAGMENTCONNECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation, LAYOUT_FRAGMENTCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation_chat, LAYOUT_FRAGMENTCONVERSATIONCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discovery, LAYOUT_FRAGMENTDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_end_call_confirm, LAYOUT_FRAGMENTENDCALLCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face, LAYOUT_FRAGMENTFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face_connect, LAYOUT_FRAGMENTFACECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face_live, LAYOUT_FRAGMENTFACELIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift, LAYOUT_FRAGMENTGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messages, LAYOUT_FRAGMENTMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mock_live, LAYOUT_FRAGMENTMOCKLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_near_by, LAYOUT_FRAGMENTNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission_dialog, LAYOUT_FRAGMENTPERMISSIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission_settings_dialog, LAYOUT_FRAGMENTPERMISSIONSETTINGSDIALOG);
    // fragment_setting is local id 51, the first put whose binding is built by
    // createBindingGroupTwo; the put just before it holds id 50, the last one served by group one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_term_of_service_dialog, LAYOUT_FRAGMENTTERMOFSERVICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_edit, LAYOUT_FRAGMENTTEXTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tim_gifts, LAYOUT_FRAGMENTTIMGIFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unlock_reminder, LAYOUT_FRAGMENTUNLOCKREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_edit, LAYOUT_FRAGMENTUSEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_photo, LAYOUT_FRAGMENTVIDEOPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_waiting_new, LAYOUT_FRAGMENTWAITINGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_detail, LAYOUT_HEADERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoke_item_layout, LAYOUT_INVOKEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about_us_header, LAYOUT_ITEMABOUTUSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about_us_view, LAYOUT_ITEMABOUTUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blocked_user, LAYOUT_ITEMBLOCKEDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_footer, LAYOUT_ITEMCHATFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_header, LAYOUT_ITEMCHATHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_msg, LAYOUT_ITEMCHATMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coins_out, LAYOUT_ITEMCOINSOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_conversation, LAYOUT_ITEMCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_video, LAYOUT_ITEMDETAILVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_face, LAYOUT_ITEMFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend, LAYOUT_ITEMFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_request_item, LAYOUT_ITEMFRIENDREQUESTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language_header, LAYOUT_ITEMLANGUAGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language_more, LAYOUT_ITEMLANGUAGEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_near_by, LAYOUT_ITEMNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_online_friends, LAYOUT_ITEMONLINEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_permission_status, LAYOUT_ITEMPERMISSIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recharge_support, LAYOUT_ITEMRECHARGESUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_user, LAYOUT_ITEMSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_view, LAYOUT_ITEMSETTINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_banner, LAYOUT_ITEMUSERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_info, LAYOUT_ITEMUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_history, LAYOUT_ITEMVIDEOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_anchor_video_locked, LAYOUT_LAYOUTANCHORVIDEOLOCKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_billing_detail_view, LAYOUT_LAYOUTBILLINGDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_default_title, LAYOUT_LAYOUTDEFAULTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_face_cover, LAYOUT_LAYOUTFACECOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_face_loading, LAYOUT_LAYOUTFACELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_tab, LAYOUT_LAYOUTHOMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_gift, LAYOUT_LAYOUTMESSAGEGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_multi_payment_item, LAYOUT_LAYOUTMULTIPAYMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_title, LAYOUT_LAYOUTSEARCHTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_payment_detail_item, LAYOUT_MULTIPAYMENTDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pment_invoke_layout, LAYOUT_PMENTINVOKELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prompt_dialog, LAYOUT_PROMPTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_vip_recharege_layout, LAYOUT_QUICKVIPRECHAREGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_dialog, LAYOUT_RATINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remain_time_layout, LAYOUT_REMAINTIMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reward_coins_layout, LAYOUT_REWARDCOINSLAYOUT);
    // select_p_fragment is local id 101: (101 - 1) / 50 = 2, so it and every put after it are
    // built by createBindingGroupThree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_p_fragment, LAYOUT_SELECTPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subchannel_item_select_layout, LAYOUT_SUBCHANNELITEMSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subchannel_pay_fragment, LAYOUT_SUBCHANNELPAYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_gifts, LAYOUT_VIDEOGIFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_message_input, LAYOUT_VIDEOMESSAGEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_prop_item, LAYOUT_VIDEOPROPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_widgets_fragment, LAYOUT_VIDEOWIDGETSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alarm, LAYOUT_VIEWALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_count_down, LAYOUT_VIEWCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_live_dialog_recharge, LAYOUT_VIEWITEMLIVEDIALOGRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_live_suggest_recharge, LAYOUT_VIEWITEMLIVESUGGESTRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_sticker, LAYOUT_VIEWMESSAGESTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recorder, LAYOUT_VIEWRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recorder_wave, LAYOUT_VIEWRECORDERWAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_trumpet_queue, LAYOUT_VIEWTRUMPETQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_item, LAYOUT_VIEWUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_sub_item_layout, LAYOUT_VIPSUBITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_subscribe_layout, LAYOUT_VIPSUBSCRIBELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_top_pager, LAYOUT_VIPTOPPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_payment_layout, LAYOUT_WEBPAYMENTLAYOUT);
    // webview_layout is the 122nd put and carries the highest local id, matching the capacity
    // given to the lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_layout, LAYOUT_WEBVIEWLAYOUT);
  }

  /**
   * Returns a new binding for a single-root layout, or null when layoutId is not in the lookup.
   * For a known layout the root must carry a tag: a null tag throws RuntimeException, and a tag
   * naming a different layout makes the group method throw IllegalArgumentException. Example: the
   * activity_home id maps to local id 2, group (2 - 1) / 50 = 0, and createBindingGroupOne returns
   * a HomeBinding if the tag equals "layout/activity_home_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // A layout id the lookup does not know comes back as 0, which fails the check below, so the
    // method returns null without reading the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to this mapper, so views from layouts not in
      // the lookup are not required to carry any tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 ids each
      int group = (localizedLayoutId - 1) / 50;
      // Worked examples: local id 50 gives 49 / 50 = 0 and goes to group one, local id 51 gives 50
      // / 50 = 1 and goes to group two, and local id 122 gives 121 / 50 = 2 and goes to group
      // three. A group number of 3 or more has no case and falls through to the null at the end.
      switch(group) {
        case 0: {
          // The tag is handed on as an Object; the group method compares it with a string literal,
          // so a tag that is not a String fails that comparison and reaches the
          // IllegalArgumentException.
          return createBindingGroupOne(mapper, view, localizedLayoutId, tag);
        }
        case 1: {
          // Local ids 51 to 100 land here.
          return createBindingGroupTwo(mapper, view, localizedLayoutId, tag);
        }
        case 2: {
          // Local ids 101 to 122 land here; the block would accept ids up to 150.
          return createBindingGroupThree(mapper, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout id is unknown or the group number has no case; the caller cannot
    // tell these two situations apart.
    return null;
  }

  /**
   * Overload for a layout made of several root views. A null or empty array gives null before the
   * lookup is consulted, and for a known layout only the first view's tag is checked; a null tag
   * there throws RuntimeException just like the single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
      int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; an unknown id gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** Resource id of the layout whose root carries the tag "layout/<name>_0", or 0 if not ours. */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before any String method is called. Any tag that passes both checks is
    // at least 9 characters long, because "layout/" has 7 characters, "_0" has 2, and the '/' and
    // '_' cannot overlap; so the substring below never gets an end index smaller than its start.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // For "layout/item_face_0", which is 18 characters long, the substring runs from index 7 to
      // 18 - 2 = 16 and gives "item_face". getField finds the public field of that name, and
      // getInt(null) reads it as a static int. The shortest accepted tag, "layout/_0", gives an
      // empty name, and getField finds no field for it.
      int id = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field can exist on R.layout without being in the lookup; such an id is reported as 0,
      // the same as a tag with no matching field. A non-zero result is therefore always a key of
      // INTERNAL_LAYOUT_ID_LOOKUP, which getDataBinder can route to a case.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(id) > 0 ? id : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException and IllegalAccessException both extend ReflectiveOperationException,
      // so a tag naming a layout that has no field ends here with 0 instead of throwing to the
      // caller.
      return 0;
    }
  }

  /**
   * The index is checked on both sides: a negative localId, or one at or past BR.NAMES.length,
   * gives null instead of throwing ArrayIndexOutOfBoundsException. For an array of length 10, ids
   * 0 to 9 are read and 10 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId >= 0 && localId < BR.NAMES.length ? BR.NAMES[localId] : null;
  }

  /**
   * Builds a new mutable list on each call, so a caller that changes the returned list does not
   * affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies(
      ) {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The only dependency is the mapper from androidx.databinding.library.baseAdapters; the
    // initial capacity of 1 matches this single entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles local ids 1 to 50, one case for each. Each case accepts exactly one tag, "layout/"
   * plus the layout name plus "_0", and otherwise throws an IllegalArgumentException that names
   * the layout and the tag it received. The class constructed is often not named after its layout
   * (activity_countdown builds a VideoUnlockBinding), so the pairing must be read from each case.
   * The trailing null is reached only for an id without a case, and the lookup as filled never
   * routes such an id here.
   */
  private ViewDataBinding createBindingGroupOne(DataBindingComponent mapper, View view, int localizedLayoutId, Object tag) {
    // The case labels are the LAYOUT_ constants, not layout resource ids; callers must pass the
    // value already translated by INTERNAL_LAYOUT_ID_LOOKUP.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYCOUNTDOWN: {
        // Putting the literal first makes the comparison false for a non-String tag; the null
        // check is done earlier, in getDataBinder.
        if ("layout/activity_countdown_0".equals(tag)) {
          return new VideoUnlockBinding(mapper, view);
        }
        // Throwing here, instead of returning null, means a root whose tag names another layout is
        // reported together with the received value. A null would look the same to the caller as a
        // layout this mapper does not know.
        throw new IllegalArgumentException("The tag for activity_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new HomeBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      // activity_message_chat, local id 3 and group (3 - 1) / 50 = 0, is paired with
      // FragmentLayoutBindingImpl rather than with a class named after the layout.
      case  LAYOUT_ACTIVITYMESSAGECHAT: {
        if ("layout/activity_message_chat_0".equals(tag)) {
          return new FragmentLayoutBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWVIPSUB: {
        if ("layout/activity_new_vip_sub_0".equals(tag)) {
          return new BannerPageBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_vip_sub is invalid. Received: " + tag);
      }
      // activity_splash pairs with ShimmerBinding; the layout name in the tag and the error
      // message must stay in step with the put for R.layout.activity_splash.
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ShimmerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSELECTDIALOG: {
        if ("layout/bottom_select_dialog_0".equals(tag)) {
          return new SingleLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for bottom_select_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_COINSTOREITEMLAYOUT: {
        if ("layout/coin_store_item_layout_0".equals(tag)) {
          return new CoinPriceItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for coin_store_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COINSTORELAYOUT: {
        if ("layout/coin_store_layout_0".equals(tag)) {
          return new CoinsDialogBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for coin_store_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COINSTOREVIPLAYOUT: {
        if ("layout/coin_store_vip_layout_0".equals(tag)) {
          return new ItemCoinBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for coin_store_vip_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACCOUNTINFO: {
        if ("layout/dialog_account_info_0".equals(tag)) {
          return new AccountInfoBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_account_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACCOUNTLOGIN: {
        if ("layout/dialog_account_login_0".equals(tag)) {
          return new LoginFormBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_account_login is invalid. Received: " + tag);
      }
      // dialog_base and dialog_base_center, local ids 12 and 13, construct two different classes,
      // DialogBaseBinding2 and DialogCommonBinding, even though their names are close.
      case  LAYOUT_DIALOGBASE: {
        if ("layout/dialog_base_0".equals(tag)) {
          return new DialogBaseBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBASECENTER: {
        if ("layout/dialog_base_center_0".equals(tag)) {
          return new DialogCommonBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_base_center is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBLOCKUSER: {
        if ("layout/dialog_block_user_0".equals(tag)) {
          return new DialogBlockUserBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_block_user is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFACEVIP: {
        if ("layout/dialog_face_vip_0".equals(tag)) {
          return new GoddessDialogBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_face_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVERECHARGE: {
        if ("layout/dialog_live_recharge_0".equals(tag)) {
          return new DialogListBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_recharge is invalid. Received: " + tag);
      }
      // Several confirm-style layouts each have their own class: dialog_login_reminder builds
      // DialogConfirmBinding, dialog_resub_reminder builds ConfirmDialogBindingImpl2,
      // dialog_show_confirm_pay builds ConfirmDialogBinding, dialog_unbind_reminder builds
      // ConfirmDialogBinding3, and fragment_term_of_service_dialog in group two builds
      // ConfirmDialogBindingImpl. Changing one case must keep its own class.
      case  LAYOUT_DIALOGLOGINREMINDER: {
        if ("layout/dialog_login_reminder_0".equals(tag)) {
          return new DialogConfirmBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOGOUTREMINDER: {
        if ("layout/dialog_logout_reminder_0".equals(tag)) {
          return new DialogLogoutReminderBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_logout_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMOBILEPHONE: {
        if ("layout/dialog_mobile_phone_0".equals(tag)) {
          return new DialogInputBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mobile_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMULTIPAYMENT: {
        if ("layout/dialog_multi_payment_0".equals(tag)) {
          return new MultiPaymentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_multi_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREPORT: {
        if ("layout/dialog_report_0".equals(tag)) {
          return new DialogReportBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tag);
      }
      // Local id 22, group (22 - 1) / 50 = 0. Its class, ConfirmDialogBindingImpl2, differs only
      // by suffix from the class used for fragment_term_of_service_dialog.
      case  LAYOUT_DIALOGRESUBREMINDER: {
        if ("layout/dialog_resub_reminder_0".equals(tag)) {
          return new ConfirmDialogBindingImpl2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_resub_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREWARDNEWUSER: {
        if ("layout/dialog_reward_new_user_0".equals(tag)) {
          return new GoddessBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reward_new_user is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARE: {
        if ("layout/dialog_share_0".equals(tag)) {
          return new ShareDialogBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHOWCONFIRMPAY: {
        if ("layout/dialog_show_confirm_pay_0".equals(tag)) {
          return new ConfirmDialogBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_show_confirm_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTIPCREATEACCOUNT: {
        if ("layout/dialog_tip_create_account_0".equals(tag)) {
          return new DialogTipCreateAccountBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tip_create_account is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNBINDREMINDER: {
        if ("layout/dialog_unbind_reminder_0".equals(tag)) {
          return new ConfirmDialogBinding3(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unbind_reminder is invalid. Received: " + tag);
      }
      // fragment_add_friend_reminder builds DialogUnlockBinding, while fragment_unlock_reminder in
      // group two builds UnlockDialogBinding; the two similar names belong to different layouts.
      case  LAYOUT_FRAGMENTADDFRIENDREMINDER: {
        if ("layout/fragment_add_friend_reminder_0".equals(tag)) {
          return new DialogUnlockBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_friend_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANCHORVIDEO: {
        if ("layout/fragment_anchor_video_0".equals(tag)) {
          return new VideoViewBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anchor_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBILLINGDETAIL: {
        if ("layout/fragment_billing_detail_0".equals(tag)) {
          return new ViewPagerTitleBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_billing_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPLAINTS: {
        if ("layout/fragment_complaints_0".equals(tag)) {
          return new FeedbackDialogBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_complaints is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONNECTING: {
        if ("layout/fragment_connecting_0".equals(tag)) {
          return new FragmentConnectingBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connecting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONVERSATION: {
        if ("layout/fragment_conversation_0".equals(tag)) {
          return new LiveRoomBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONVERSATIONCHAT: {
        if ("layout/fragment_conversation_chat_0".equals(tag)) {
          return new ChatLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAIL: {
        if ("layout/fragment_detail_0".equals(tag)) {
          return new ConversationDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCOVERY: {
        if ("layout/fragment_discovery_0".equals(tag)) {
          return new HomeHeadBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENDCALLCONFIRM: {
        if ("layout/fragment_end_call_confirm_0".equals(tag)) {
          return new CallSummaryBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_end_call_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFACE: {
        if ("layout/fragment_face_0".equals(tag)) {
          return new VideoMatchBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_face is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFACECONNECT: {
        if ("layout/fragment_face_connect_0".equals(tag)) {
          return new FragmentFaceLiveBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_face_connect is invalid. Received: " + tag);
      }
      // fragment_face_connect builds FragmentFaceLiveBinding, whereas fragment_face_live itself
      // builds ConversationTabsBinding; the class name does not follow the layout name here.
      case  LAYOUT_FRAGMENTFACELIVE: {
        if ("layout/fragment_face_live_0".equals(tag)) {
          return new ConversationTabsBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_face_live is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGIFT: {
        if ("layout/fragment_gift_0".equals(tag)) {
          return new FragmentGiftBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMAGE: {
        if ("layout/fragment_image_0".equals(tag)) {
          return new PhotoViewBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVE: {
        if ("layout/fragment_live_0".equals(tag)) {
          return new FragmentLiveBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new LoginFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGES: {
        if ("layout/fragment_messages_0".equals(tag)) {
          return new MessageTabsBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_messages is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new MineFragmentBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOCKLIVE: {
        if ("layout/fragment_mock_live_0".equals(tag)) {
          return new VideoRoomBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mock_live is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEARBY: {
        if ("layout/fragment_near_by_0".equals(tag)) {
          return new FragmentNearByBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_near_by is invalid. Received: " + tag);
      }
      // Local id 49 and group (49 - 1) / 50 = 0, one of the last two cases in this block;
      // fragment_permission_dialog builds RechargeListBinding.
      case  LAYOUT_FRAGMENTPERMISSIONDIALOG: {
        if ("layout/fragment_permission_dialog_0".equals(tag)) {
          return new RechargeListBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permission_dialog is invalid. Received: " + tag);
      }
      // Local id 50, the highest this method receives, since (50 - 1) / 50 = 0 while 51 already
      // selects group two.
      case  LAYOUT_FRAGMENTPERMISSIONSETTINGSDIALOG: {
        if ("layout/fragment_permission_settings_dialog_0".equals(tag)) {
          return new DialogRequestBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permission_settings_dialog is invalid. Received: " + tag);
      }
    }
    // Only an id between 1 and 50 without a case could reach this line; all fifty ids have one.
    return null;
  }

  /**
   * Handles local ids 51 to 100, with the same tag rule as group one: a tag equal to
   * "layout/<name>_0" builds the binding, any other tag throws IllegalArgumentException naming the
   * layout and the received value. All fifty ids in the range have a case, so the trailing null is
   * not reached for an id the lookup produces.
   */
  private ViewDataBinding createBindingGroupTwo(DataBindingComponent mapper, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 51: (51 - 1) / 50 = 1 is what routes fragment_setting here instead of to group
      // one.
      case  LAYOUT_FRAGMENTSETTING: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new SettingsBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      // fragment_term_of_service_dialog builds ConfirmDialogBindingImpl, a different class from
      // the confirm-style bindings in group one.
      case  LAYOUT_FRAGMENTTERMOFSERVICEDIALOG: {
        if ("layout/fragment_term_of_service_dialog_0".equals(tag)) {
          return new ConfirmDialogBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_term_of_service_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEXTEDIT: {
        if ("layout/fragment_text_edit_0".equals(tag)) {
          return new FragmentTextEditBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_text_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTIMGIFTS: {
        if ("layout/fragment_tim_gifts_0".equals(tag)) {
          return new ChatGiftBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tim_gifts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUNLOCKREMINDER: {
        if ("layout/fragment_unlock_reminder_0".equals(tag)) {
          return new UnlockDialogBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unlock_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSEREDIT: {
        if ("layout/fragment_user_edit_0".equals(tag)) {
          return new ProfileEditBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOPHOTO: {
        if ("layout/fragment_video_photo_0".equals(tag)) {
          return new GuideDialogBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWAITINGNEW: {
        if ("layout/fragment_waiting_new_0".equals(tag)) {
          return new WaitingBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_waiting_new is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERDETAIL: {
        if ("layout/header_detail_0".equals(tag)) {
          return new ItemAnchorBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for header_detail is invalid. Received: " + tag);
      }
      // invoke_item_layout builds ItemCoinsBinding, while coin_store_vip_layout in group one
      // builds ItemCoinBindingImpl; only the class names resemble each other.
      case  LAYOUT_INVOKEITEMLAYOUT: {
        if ("layout/invoke_item_layout_0".equals(tag)) {
          return new ItemCoinsBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for invoke_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMABOUTUSHEADER: {
        if ("layout/item_about_us_header_0".equals(tag)) {
          return new AppInfoBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_about_us_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMABOUTUSVIEW: {
        if ("layout/item_about_us_view_0".equals(tag)) {
          return new ItemTitleArrowBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_about_us_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBLOCKEDUSER: {
        if ("layout/item_blocked_user_0".equals(tag)) {
          return new ItemUnlockBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_blocked_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATFOOTER: {
        if ("layout/item_chat_footer_0".equals(tag)) {
          return new ChatInputBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATHEADER: {
        if ("layout/item_chat_header_0".equals(tag)) {
          return new UserReportBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATMSG: {
        if ("layout/item_chat_msg_0".equals(tag)) {
          return new MessageContentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOINSOUT: {
        if ("layout/item_coins_out_0".equals(tag)) {
          return new TitleCardBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_coins_out is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONVERSATION: {
        if ("layout/item_conversation_0".equals(tag)) {
          return new ChatItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILVIDEO: {
        if ("layout/item_detail_video_0".equals(tag)) {
          return new PlayLockItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFACE: {
        if ("layout/item_face_0".equals(tag)) {
          return new VideoCardBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_face is invalid. Received: " + tag);
      }
      // Three friend-style classes with close names are spread over different layouts: item_friend
      // builds FriendItemBindingImpl, item_friend_request_item builds FriendItemBinding2, and
      // item_search_user builds FriendItemBinding.
      case  LAYOUT_ITEMFRIEND: {
        if ("layout/item_friend_0".equals(tag)) {
          return new FriendItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
      }
      // Local id 72, group (72 - 1) / 50 = 1.
      case  LAYOUT_ITEMFRIENDREQUESTITEM: {
        if ("layout/item_friend_request_item_0".equals(tag)) {
          return new FriendItemBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_request_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLANGUAGEHEADER: {
        if ("layout/item_language_header_0".equals(tag)) {
          return new ContentViewBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_language_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLANGUAGEMORE: {
        if ("layout/item_language_more_0".equals(tag)) {
          return new ContentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_language_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEARBY: {
        if ("layout/item_near_by_0".equals(tag)) {
          return new ItemNearByBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_near_by is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMONLINEFRIENDS: {
        if ("layout/item_online_friends_0".equals(tag)) {
          return new ItemOnlineFriendsBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_online_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPERMISSIONSTATUS: {
        if ("layout/item_permission_status_0".equals(tag)) {
          return new ItemPermissionStatusBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_permission_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECHARGESUPPORT: {
        if ("layout/item_recharge_support_0".equals(tag)) {
          return new ChatListItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_recharge_support is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCH: {
        if ("layout/item_search_0".equals(tag)) {
          return new ItemSearchBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
      }
      // item_search_user uses FriendItemBinding, not ItemSearchBinding, which belongs to
      // item_search just above.
      case  LAYOUT_ITEMSEARCHUSER: {
        if ("layout/item_search_user_0".equals(tag)) {
          return new FriendItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
      }
      // item_setting_view builds SettingItemBindingImpl, while view_user_item in group three
      // builds SettingItemBinding; the two classes are not swapped between the layouts.
      case  LAYOUT_ITEMSETTINGVIEW: {
        if ("layout/item_setting_view_0".equals(tag)) {
          return new SettingItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERBANNER: {
        if ("layout/item_user_banner_0".equals(tag)) {
          return new ItemUserBannerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_user_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERINFO: {
        if ("layout/item_user_info_0".equals(tag)) {
          return new AnchorCardBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOHISTORY: {
        if ("layout/item_video_history_0".equals(tag)) {
          return new UserItemBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_video_history is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTANCHORVIDEOLOCKED: {
        if ("layout/layout_anchor_video_locked_0".equals(tag)) {
          return new PurchaseItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for layout_anchor_video_locked is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBILLINGDETAILVIEW: {
        if ("layout/layout_billing_detail_view_0".equals(tag)) {
          return new ListItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for layout_billing_detail_view is invalid. Received: " + tag);
      }
      // layout_default_title builds ToolbarBindingImpl, while the layout named toolbar in group
      // three builds ToolbarBinding2.
      case  LAYOUT_LAYOUTDEFAULTTITLE: {
        if ("layout/layout_default_title_0".equals(tag)) {
          return new ToolbarBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for layout_default_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFACECOVER: {
        if ("layout/layout_face_cover_0".equals(tag)) {
          return new LoadingDialogBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for layout_face_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFACELOADING: {
        if ("layout/layout_face_loading_0".equals(tag)) {
          return new VideoPlayerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for layout_face_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMETAB: {
        if ("layout/layout_home_tab_0".equals(tag)) {
          return new ShadowRecycleBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMESSAGEGIFT: {
        if ("layout/layout_message_gift_0".equals(tag)) {
          return new RechargeTabBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for layout_message_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMULTIPAYMENTITEM: {
        if ("layout/layout_multi_payment_item_0".equals(tag)) {
          return new NameIconItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for layout_multi_payment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHTITLE: {
        if ("layout/layout_search_title_0".equals(tag)) {
          return new LayoutSearchTitleBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_title is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIPAYMENTDETAILITEM: {
        if ("layout/multi_payment_detail_item_0".equals(tag)) {
          return new MultiPaymentDetailItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for multi_payment_detail_item is invalid. Received: " + tag);
      }
      // pment_invoke_layout, local id 95, builds RewardCoinPageBinding; its tag string must match
      // the layout name exactly, including the shortened prefix.
      case  LAYOUT_PMENTINVOKELAYOUT: {
        if ("layout/pment_invoke_layout_0".equals(tag)) {
          return new RewardCoinPageBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for pment_invoke_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMPTDIALOG: {
        if ("layout/prompt_dialog_0".equals(tag)) {
          return new PromptDialogBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prompt_dialog is invalid. Received: " + tag);
      }
      // The tag literal keeps the layout's own spelling, quick_vip_recharege_layout, so it matches
      // the R.layout field and getLayoutId's reflective lookup of the same name.
      case  LAYOUT_QUICKVIPRECHAREGELAYOUT: {
        if ("layout/quick_vip_recharege_layout_0".equals(tag)) {
          return new VipPurchaseBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for quick_vip_recharege_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RATINGDIALOG: {
        if ("layout/rating_dialog_0".equals(tag)) {
          return new FeedbackBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for rating_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_REMAINTIMELAYOUT: {
        if ("layout/remain_time_layout_0".equals(tag)) {
          return new RewardCountdownBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for remain_time_layout is invalid. Received: " + tag);
      }
      // Local id 100 is the last one this method receives, since (100 - 1) / 50 = 1 and 101
      // already selects group three.
      case  LAYOUT_REWARDCOINSLAYOUT: {
        if ("layout/reward_coins_layout_0".equals(tag)) {
          return new RewardCoinsLayoutBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for reward_coins_layout is invalid. Received: " + tag);
      }
    }
    // Only an id between 51 and 100 without a case could reach this line; each id in that range
    // has one.
    return null;
  }

  /**
   * Handles local ids 101 to 122 with the same tag rule as the other groups. The block could take
   * ids up to 150, so a new layout sorting after webview_layout only needs a new case here; an id
   * between 123 and 150 with no case would return null.
   */
  private ViewDataBinding createBindingGroupThree(DataBindingComponent mapper, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 101: (101 - 1) / 50 = 2 sends select_p_fragment to this method.
      case  LAYOUT_SELECTPFRAGMENT: {
        if ("layout/select_p_fragment_0".equals(tag)) {
          return new PayListBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for select_p_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBCHANNELITEMSELECTLAYOUT: {
        if ("layout/subchannel_item_select_layout_0".equals(tag)) {
          return new AppItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for subchannel_item_select_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBCHANNELPAYFRAGMENT: {
        if ("layout/subchannel_pay_fragment_0".equals(tag)) {
          return new PayMethodBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for subchannel_pay_fragment is invalid. Received: " + tag);
      }
      // The tag checked is "layout/toolbar_0", and getLayoutId turns that tag back into the name
      // "toolbar".
      case  LAYOUT_TOOLBAR: {
        if ("layout/toolbar_0".equals(tag)) {
          return new ToolbarBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOGIFTS: {
        if ("layout/video_gifts_0".equals(tag)) {
          return new FragmentRechargeTabBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for video_gifts is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOMESSAGEINPUT: {
        if ("layout/video_message_input_0".equals(tag)) {
          return new VideoMessageInputBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for video_message_input is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOPROPITEM: {
        if ("layout/video_prop_item_0".equals(tag)) {
          return new CoinRewardItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for video_prop_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOWIDGETSFRAGMENT: {
        if ("layout/video_widgets_fragment_0".equals(tag)) {
          return new VideoWidgetsFragmentBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for video_widgets_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWALARM: {
        if ("layout/view_alarm_0".equals(tag)) {
          return new ViewAlarmBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_alarm is invalid. Received: " + tag);
      }
      // view_count_down builds MatchAnimBinding, whereas activity_countdown in group one builds
      // VideoUnlockBinding; the two countdown layouts do not share a class.
      case  LAYOUT_VIEWCOUNTDOWN: {
        if ("layout/view_count_down_0".equals(tag)) {
          return new MatchAnimBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_count_down is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWITEMLIVEDIALOGRECHARGE: {
        if ("layout/view_item_live_dialog_recharge_0".equals(tag)) {
          return new RewardButtonBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_item_live_dialog_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWITEMLIVESUGGESTRECHARGE: {
        if ("layout/view_item_live_suggest_recharge_0".equals(tag)) {
          return new ViewItemLiveSuggestRechargeBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_item_live_suggest_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGESTICKER: {
        if ("layout/view_message_sticker_0".equals(tag)) {
          return new ViewMessageStickerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_message_sticker is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRECORDER: {
        if ("layout/view_recorder_0".equals(tag)) {
          return new RecordWaveBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_recorder is invalid. Received: " + tag);
      }
      // view_recorder and view_recorder_wave, local ids 114 and 115, build separate classes,
      // RecordWaveBinding and ViewRecorderWaveBinding.
      case  LAYOUT_VIEWRECORDERWAVE: {
        if ("layout/view_recorder_wave_0".equals(tag)) {
          return new ViewRecorderWaveBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_recorder_wave is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTRUMPETQUEUE: {
        if ("layout/view_trumpet_queue_0".equals(tag)) {
          return new GiftMessageBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_trumpet_queue is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWUSERITEM: {
        if ("layout/view_user_item_0".equals(tag)) {
          return new SettingItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_user_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPSUBITEMLAYOUT: {
        if ("layout/vip_sub_item_layout_0".equals(tag)) {
          return new VipPriceBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for vip_sub_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPSUBSCRIBELAYOUT: {
        if ("layout/vip_subscribe_layout_0".equals(tag)) {
          return new ContinueTipBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for vip_subscribe_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPTOPPAGER: {
        if ("layout/vip_top_pager_0".equals(tag)) {
          return new ImageTextItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for vip_top_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBPAYMENTLAYOUT: {
        if ("layout/web_payment_layout_0".equals(tag)) {
          return new WebPaymentLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for web_payment_layout is invalid. Received: " + tag);
      }
      // Local id 122, the highest in the lookup: (122 - 1) / 50 = 2.
      case  LAYOUT_WEBVIEWLAYOUT: {
        if ("layout/webview_layout_0".equals(tag)) {
          return new WebContentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for webview_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for an id from 101 to 150 with no case; the lookup as filled produces none
    // above 122.
    return null;
  }
}
