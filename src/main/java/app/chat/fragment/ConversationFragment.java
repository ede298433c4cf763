/*
 * Runs a one-to-one Tencent IM chat screen whose peer, title and optional greeting come from a
 * URI, read in onCreate from the activity intent or from saved state. onResume validates that URI
 * and builds the ChatInfo for the chat layout. On the first resume only, it also sends a friend
 * request and the greeting. Taps on received demand-gift messages look up the matching gift and
 * check the balance, then confirm through ApiRequests before sending and animating the gift; when
 * funds are short they open the coin store instead. The fragment also listens on the event bus for
 * downloaded gifts and on RootNotifier for messages that open a count-down page, registering both
 * in onCreate and removing both in onDestroy.
 */
package app.chat.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnevex.chat.R;
import com.selnevex.chat.activity.NabuHostActivity;
import com.selnevex.chat.app.App;
import com.selnevex.chat.app.session.EventBusProvider;
import com.selnevex.chat.app.session.GiftDownloadedEvent;
import com.selnevex.chat.data.api.ApiRequests;
import com.selnevex.chat.data.model.chat.VPBProp;
import com.selnevex.chat.module.billing.coin.CoinStoreFragment;
import com.selnevex.chat.module.chat.helper.ChatHelper;
import com.selnevex.chat.module.chat.helper.GiftImageHelper;
import com.selnevex.chat.module.message.conversation.MessageHelper;
import com.selnevex.chat.util.ActionHelper;
import com.selnevex.chat.util.ResourceUtils;
import com.selnevex.chat.util.ToastUtils;
import com.selnevex.chat.util.Logger;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.model.ReceivedDemandGiftMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.databinding2.ConversationChatBinding;
import app.anchor.detail.AnchorDetailFragment;
import app.common.list.BaseFragment;
import app.common.list.Presenter;
import app.common.callback.TypedCallback;
import app.pricing.BalanceChecker;
import app.pricing.CountDownManager;
import app.pricing.RootNotifier;

public class ConversationFragment extends BaseFragment<Presenter> implements RootNotifier.RootListener {
    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    private ConversationChatBinding binding;
    private Uri uri;
    /**
     * Set after the first successful onResume, so the friend request and greeting are sent once
     * per fragment instance; it is not written to saved state.
     */
    private boolean chatStarted;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConversationChatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Asks the IM friendship manager to add the peer as a friend. The result is only logged, and a
     * failure does not stop the chat from opening.
     */
    private void addFriend(String id) {
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(id);
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("ConversationFragment", "addFriend err code = " + code + ", desc = " + desc);

            }

            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                Logger.d("ConversationFragment", "addFriend success");
            }
        });
    }

    private void showGreeting(String greet) {
        if (!TextUtils.isEmpty(greet)) {
            // Posts the greeting 200 ms later on the chat layout instead of sending it at once;
            // empty or null text sends nothing.
            binding.chatLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.chatLayout.sendMessage(MessageInfoUtil.buildTextMessage(greet), false);
                }
            }, 200L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved Bundle wins over the intent: after recreation the URI comes back from the "URI"
        // key written in onSaveInstanceState, otherwise it is the intent data.
        if (uri == null) {
            if (savedInstanceState == null) {
                if (getActivity() != null && getActivity().getIntent() != null) {
                    uri = getActivity().getIntent().getData();
                }
            } else {
                uri = savedInstanceState.getParcelable("URI");
            }
        }
        if (uri == null)
            getActivity().onBackPressed();

        // Both registrations are undone in onDestroy; without that, the bus and the notifier would
        // keep calling this fragment after it is destroyed.
        EventBusProvider.getInstance().register(this);
        RootNotifier.getSharedInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AbsChatLayout chatLayout = binding.chatLayout;
        if (chatLayout != null) {
            chatLayout.exitChat();
        }

        EventBusProvider.getInstance().unregister(this);
        RootNotifier.getSharedInstance().removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemDownloaded(GiftDownloadedEvent event) {
        // Runs on the main thread because it touches the chat layout's SVGA and WebP views.
        ActionHelper.playGiftAnimation(binding.chatLayout.getSVGAImageView(), binding.chatLayout.getWebPView(), event.getGift());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message playback, so audio does not continue while the screen is hidden.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.chatLayout.initDefault();
        // Only private chats are accepted: the URI's last path segment must equal private,
        // ignoring case, and the URI must carry a targetId, or else the activity is finished. For
        // example, .../private?targetId=42&title=Host&greet=Hi opens a C2C chat with id 42 named
        // Host and sends Hi on the first resume.
        if (uri == null || !"private".equalsIgnoreCase(uri.getLastPathSegment())) {
            getActivity().finish();
            return;
        }

        String id = uri.getQueryParameter("targetId");
        if (TextUtils.isEmpty(id)) {
            getActivity().finish();
            return;
        }

        String name = uri.getQueryParameter("title");

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setChatName(name);
        chatInfo.setId(id);
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);

        if (!chatStarted)
            addFriend(id);
        // The chat info is set again on every resume, while the friend request above and the
        // greeting below are skipped once chatStarted is true.
        binding.chatLayout.setChatInfo(chatInfo);

        String greet = uri.getQueryParameter("greet");
        if (!chatStarted)
            showGreeting(greet);
        chatStarted = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("URI", uri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MessageInfo messageInfo) {
                ReceivedDemandGiftMessage giftImageMessage = (ReceivedDemandGiftMessage) messageInfo.getExtra();
                // only demand-gift messages (type 134, the rows ReceivedGiftHolder draws) are handled
                if (messageInfo == null || messageInfo.getMsgType() != MessageInfo.MSG_TYPE_DEMAND_GIFT)
                    return;

                // The clicked message is matched to a catalogue gift by exact title. The first
                // equal title wins, and a title with no match ignores the tap.
                List<VPBProp> giftList = ChatHelper.getInstance().getGiftList();
                VPBProp selectedGift = null;
                for (VPBProp gift : giftList) {
                    if (giftImageMessage.title.equals(gift.getTitle())) {
                        selectedGift = gift;
                        break;
                    }
                }

                if (selectedGift == null)
                    return;

                // The balance check uses the gift's gemsPrice. Only when it passes is the server
                // asked to confirm before the gift message is sent.
                if (BalanceChecker.hasSufficientBalance(selectedGift.gemsPrice)) {
                    VPBProp sendingGift = selectedGift;
                    ApiRequests.updateSetting(giftImageMessage.userId, giftImageMessage.giftId, new TypedCallback<Boolean>() {
                        @Override
                        public void onItem(Boolean item) {
                            if (item) {
                                ChatInfo chatInfo = binding.chatLayout.getChatInfo();
                                MessageHelper.sendGift(giftImageMessage.userId, chatInfo.getChatName(), sendingGift, new TypedCallback<Object>() {
                                    @Override
                                    public void onItem(Object item) {
                                        // sendGift reports a failure by passing a String to the
                                        // callback; any other value counts as success.
                                        if (item instanceof String) {
                                            ToastUtils.show(App.getContext(), R.string.send_gift_error);
                                        } else {
                                            // After a successful send, the animation plays right
                                            // away when the gift's SVGA or WebP file is already
                                            // present; otherwise a download task is queued with
                                            // ChatHelper.
                                            if (GiftImageHelper.hasSvgaFile(sendingGift) || GiftImageHelper.hasWebpFile(sendingGift)) {
                                                ActionHelper.playGiftAnimation(binding.chatLayout.getSVGAImageView(), binding.chatLayout.getWebPView(), sendingGift);
                                                return;
                                            }

                                            if (!GiftImageHelper.hasWebpFile(sendingGift)) {
                                                ChatHelper.getInstance().downloadGift(GiftImageHelper.toDownloadTask(sendingGift));
                                            }
                                        }
                                    }
                                });
                            } else
                                ToastUtils.show(App.getContext(), R.string.send_gift_error);
                        }
                    });
                } else {
                    // When the balance is too low, the coin store opens as a child dialog with
                    // empty arguments and nothing is sent.
                    CoinStoreFragment.newInstance("", "").show(getChildFragmentManager(), "CoinStore");
                }
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {

            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Taps on your own avatar do nothing; any other avatar opens the sender's detail
                // page in NabuHostActivity.
                if (messageInfo.isSelf()) {
                    return;
                }
                NabuHostActivity.start(getContext(), 6, AnchorDetailFragment.createArguments(messageInfo.getFromUser()));
            }
        });

        // Outgoing bubbles on the right use white text, and incoming bubbles on the left use the
        // black font color.
        binding.chatLayout.getMessageLayout().setRightChatContentFontColor(ResourceUtils.getColor(R.color.white));
        binding.chatLayout.getMessageLayout().setLeftChatContentFontColor(ResourceUtils.getColor(R.color.black_font_color));
    }

    @Override
    public void onRoot(String msg) {
        // The count-down page opens only while the shared RootNotifier reports it is active;
        // otherwise the message is dropped.
        if (RootNotifier.getSharedInstance().isActive()) {
            CountDownManager.getInstance().openCountDownPage(getActivity(), msg);
        }
    }
}
