/*
 * Runs a chat screen with two modes, keeping the bot transcript in chatItems (mirrored in
 * pendingItems) and the operator transcript in messageItems. onViewCreated runs initChat,
 * bindViews, setupListeners and applyInitialState once. setState then switches inOperatorMode,
 * showType and showFaqPanel, and updatePromptForState adjusts the prompt and red dot. Outgoing
 * work goes to DeepLinkRouter.startWorker as request or FeedbackCommand objects. Incoming answers
 * reach the public append and update methods, which mostly post to the UI thread.
 * updateMessageList draws chatItems only outside operator mode and refreshMessageList draws
 * messageItems only inside it, and much state lives in static flags of other classes.
 */
package com.miraro.chatbot.classify;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.PhotoView.PhotoView;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.utils.NetWorkStateReceiver;
import com.miraro.chatbot.utils.PrefsUtils;
import com.miraro.chatbot.utils.PushMessageHandler;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.utils.ImageFileUtils;
import com.miraro.chatbot.utils.ChatState;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.utils.UiUtils;
import com.miraro.chatbot.utils.ChatConfig;
import com.miraro.chatbot.utils.MessageParamUtils;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.core.DeepLinkRouter;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.adapter.FaqListAdapter;
import com.miraro.chatbot.language.ChatDataGateway;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.message.MessageSession;
import com.miraro.chatbot.timer.MessageTimers;
import com.miraro.chatbot.timer.TimeoutTask;
import com.miraro.chatbot.command.request.ChatRequest;
import com.miraro.chatbot.command.request.EvaluateRequest;
import com.miraro.chatbot.command.request.FeedbackCommand;
import com.miraro.chatbot.command.request.MessageRequest;
import com.miraro.chatbot.view.ActivityHolder;
import com.miraro.chatbot.view.BaseChatFragment;
import com.miraro.chatbot.view.ChatMessageAdapter;
import com.miraro.chatbot.view.evaluation.EvaluationView;
import com.miraro.chatbot.elva.task.ModeSwitchTask;
import com.miraro.chatbot.data.faq.FaqItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Fragment for the chat screen; onBackPressed overrides the base class and always reports the back
 * press as handled after onBackAction runs.
 */
public class OperatorChatFragment extends BaseChatFragment {

    // 自定义标题
    private TextView titleText;

    /**
     * Public so other code can toggle these panels; showConversationPanel makes conversationPanel
     * visible and hides mainPanel, videoFrame, photoView and videoView together.
     */
    public RelativeLayout conversationPanel;
    private ListView faqSuggestList;
    private LinearLayout albumParent;
    private EditText inputEdit;
    private ImageButton albumButton;
    public ListView messageList;
    private ImageButton faqListButton;
    public RelativeLayout mainPanel;
    private ImageButton sendButton;
    public FrameLayout videoFrame;
    public VideoView videoView;
    public ImageView loadVideoAnim;
    public PhotoView photoView;
    /**
     * Set once in onViewCreated; when non-null, onViewCreated returns early and onCreateView
     * returns it instead of inflating the layout again.
     */
    private View rootView;
    /**
     * Created lazily in onResume and kept across pauses; it is registered on the application
     * context in onResume and unregistered from that same context in onPause.
     */
    private NetWorkStateReceiver networkReceiver;
    /**
     * 是否调用OP显示
     */
    private int showType = 0;
    /**
     * Static, so it is shared by every instance; resumeSession does nothing while it is true, and
     * onBackAction sets it to false.
     */
    public static boolean paused = false;
    /**
     * Created in initChat; showSuggestions uses it to search FAQs for the typed text.
     */
    private ChatDataGateway dataGateway;
    // 显示机器人对话提示窗口
    private TextView elvaPromptText;
    // 加载动画
    private ProgressBar loadingBar;
    // 等待回复flag
    public boolean waitingReply;
    /**
     * Set by setState(3) and cleared by startOperatorSession and resumeSession; showElvaHint shows
     * the red dot only while this is true and the bot progress is above zero.
     */
    private boolean pendingSend;
    // 显示BOT
    private boolean showElvaHint;
    // 显示faq提示窗口
    private FaqListAdapter faqAdapter;
    // 消息列表
    private ArrayList<ChatMessage> messageItems = new ArrayList<ChatMessage>();
    /**
     * Bot-mode transcript: appendBotMessage adds to it, updateMessageList draws it, and endSession
     * derives the network status code from it.
     */
    private ArrayList<ChatMessage> chatItems = new ArrayList<ChatMessage>();
    /**
     * Receives a second, separately built copy of each bot-mode message plus messages from
     * addPendingMessage; endSession includes it as JSON only when MessageSession.elvaEnabled is
     * set.
     */
    private ArrayList<ChatMessage> pendingItems = new ArrayList<ChatMessage>();
    /**
     * Tag messages from bot answers, added by appendBotAnswer; each FeedbackCommand built on exit
     * from onBackAction or endSession carries them as a name/id JSON array.
     */
    private ArrayList<ChatMessage> receivedItems = new ArrayList<ChatMessage>();
    /**
     * Last value passed to setState; updateElvaPrompt keeps the prompt hidden while it is 2. After
     * setState(1) with a queued session it ends up as 3 through the nested call.
     */
    private int state;
    /**
     * 是否点击了faq列表
     */
    public boolean showFaqPanel;
    /**
     * Length of the FAQ text the user last picked; showSuggestions skips the search when the typed
     * text has exactly this length, so filling the box from a pick does not reopen the list.
     */
    private int lastQueryLength;
    /**
     * messageItems size recorded by submitEvaluation; hasUserMessages counts only messages beyond
     * it, and the unread count is computed with it.
     */
    private int historySize;
    /**
     * Filled by updateUserLists from "|"-joined strings; every send path clears both this list and
     * userNames.
     */
    private ArrayList<String> userIds = new ArrayList<String>();
    private ArrayList<String> userNames = new ArrayList<String>();
    /**
     * Current suggestions: replaced by each search, cut to three entries, and cleared when one is
     * picked or clearInput runs.
     */
    private List<FaqItem> faqItems = new ArrayList<FaqItem>();

    // 是否进入OP模式
    public boolean inOperatorMode;

    /**
     * Bound from the hosting activity's layout rather than rootView; shown by showRedDot and
     * hidden by hideRedDot, hideElvaPrompt and checkUnread.
     */
    private ImageView redDotAlert;
    /**
     * Copy of MessageSession.elvaEnabled taken by startOperatorSession; resumeSession reads it
     * once to set scrollToBottom and then clears it.
     */
    private boolean pendingFlag;
    /**
     * Chooses onBackAction's path in operator mode: true returns to bot mode on this screen, false
     * sends feedback and finishes the activity.
     */
    public boolean scrollToBottom;
    /**
     * While true, every text change is written to the "draftTxt" preference; onBackAction clears
     * it before emptying the input so the saved draft is kept.
     */
    private boolean saveDraft;
    /**
     * Set by updateMessageStatus and not cleared in this class; once set, updatePromptForState
     * shows the prompt only when config or user messages allow it.
     */
    private boolean hasNewMessage;

    /**
     * Enters the operator session from the tapped prompt view v. startOperatorSession sets
     * showType to 3 and restores the draft; saveDraft is turned on only afterwards, so
     * restoreDraft runs again and the text it sets is also written back to the preference.
     */
    public void onConversationShowClick(View v) {
        showType = 3;
        startOperatorSession();
        StringUtils.clearViewAnimation(v);
        faqSuggestList.setVisibility(View.GONE);
        saveDraft = true;
        restoreDraft();
    }

    // 信息栏是否显示Bot 提示
    private void showElvaHint() {
        // Acts only while showType is 0; in the operator view it leaves the prompt and red dot as
        // they are and never hides them itself.
        if (showType == 0) {
            elvaPromptText.setVisibility(View.VISIBLE);
            elvaPromptText.setText(ResourceUtil.getResourceId(getContext(), "string", "aihelp_goto_Elva"));
            // Progress comes from the shared session; with pendingSend true and progress 1 the dot
            // appears, with progress 0 it stays hidden.
            if (pendingSend && ElvaSession.getSession().getProgress() > 0) {
                showRedDot();
            }
        }
    }

    // 是否有消息
    private boolean hasUserMessages() {
        // Example with historySize 0: one message whose sender is "system" in any case, or whose
        // source type is 1, gives false; one user message gives true; two or more give true. With
        // historySize 5, true needs at least six messages.
        if (messageItems != null && messageItems.size() > 0) {
            int total = messageItems.size();
            if (historySize <= 0) {
                if (total == 1) {
                    ChatMessage msg = messageItems.get(0);
                    if (msg != null) {
                        int srcType = msg.getSourceType();
                        String sender = msg.getSender();
                        if (sender == null) {
                            sender = "";
                        }
                        if (sender.equalsIgnoreCase("System") || 1 == srcType) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
                // Also reached when the single message is null, so a lone null entry counts as a
                // user message.
                return true;
            } else if (total > historySize) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Posts startOperatorSession to the UI thread for callers on other threads, namely setState(4)
     * and updatePromptForState; exceptions are printed and dropped, and nothing runs without an
     * attached activity.
     */
    private void startSessionAsync() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    startOperatorSession();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the operator view: records the latest timestamp and unread count, shows the album
     * panel, and moves to state 2 so that the refresh that follows draws messageItems.
     */
    private void startOperatorSession() {
        showType = 3;
        if (messageItems.size() > 0) {
            // The stored timestamp is what checkUnread later compares with the newest message to
            // decide whether to hide the red dot.
            SessionStore.getInstance().setChatTimeStamp(messageItems.get(messageItems.size() - 1).getTimeStamp());
        }
        PrefsUtils.putValue("unreadCount", PushMessageHandler.countTypeOneItems(messageItems, historySize));
        // Remembered so that resumeSession can decide once whether to scroll to the bottom.
        if (MessageSession.elvaEnabled) {
            pendingFlag = true;
        } else {
            pendingFlag = false;
        }
        waitingReply = true;
        restoreDraft();
        showAlbumPanel();
        // Must come before refreshMessageList: setState(2) sets inOperatorMode, and
        // refreshMessageList returns early without it.
        setState(2);
        refreshMessageList();
        scrollToBottom = true;
        pendingSend = false;
    }

    /**
     * Called from onCreate; with no arguments bundle nothing is read and showType keeps its field
     * default of 0.
     */
    private void readArguments() {
        Bundle intent = getArguments();
        if (null != intent) {

            //set language
            if (getActivity() != null) {
                // Locale comes from the stored session language and is applied before any view is
                // created.
                ResourceUtil.setLocale(getActivity(), UiUtils.toLocale(SessionStore.getInstance().getLanguage()));
            }

            if (intent.containsKey("showType")) {
                // 是否显示 Op的入口 0显示
                showType = intent.getInt("showType");
            } else {
                showType = 0;
            }
            // Hands the whole bundle and the resolved showType to the shared ChatConfig.
            ChatConfig.getInstance().applyBundleExtras(intent, showType);
        }
    }


    /**
     * The first five views live in the hosting activity's layout and are skipped without an
     * activity; the rest come from rootView, so this must run after onViewCreated has set it.
     */
    private void bindViews() {
        if (getActivity() != null) {
            titleText = getActivity().findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_tv_op_title"));
            // Bot 输入聊天提示
            elvaPromptText = getActivity().findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_tv_op_conversation"));
            // 未读消息提示小红点
            redDotAlert = getActivity().findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_iv_op_reddot_alert"));
            // Faq列表按钮
            faqListButton = getActivity().findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_ib_op_faqlist"));
            // 加载进度条
            loadingBar = getActivity().findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_pb_loading_op"));
        }

        // 相册父盒子
        albumParent = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_open_albumParent"));

        // Op 对话信息列表
        messageList = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_msg_list"));

        // 发送按钮
        sendButton = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_input_send_btn"));

        // 添加图片按钮
        albumButton = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_open_album"));

        // 用户输入框
        inputEdit = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_input_edit"));
        // 对话页面根布局
        conversationPanel = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_rl_id1"));
        mainPanel = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_rl_id2"));
        videoFrame = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_rl_id3"));
        videoView = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_videoView"));
        loadVideoAnim = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_load_vedio_anim"));
        photoView = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_imageViewFull"));
        faqSuggestList = rootView.findViewById(ResourceUtil.getResourceId(getActivity(), "id", "aihelp_alert_faq"));
    }

    /**
     * API初始化
     */
    private void initChat() {
        ChatConfig.getInstance().updateNetworkFlag(getActivity());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));

        // 设置当前视图
        ActivityHolder.setCurrentFragment(this);
        // Stop Elva-worker
        DeepLinkRouter.getInstance().stop();

        // 清空缓存列表
        receivedItems.clear();
        messageItems.clear();
        chatItems.clear();
        pendingItems.clear();

        // Clears the static chat id and login flag left by a previous screen so pushes start from
        // a known state.
        PushMessageHandler.setChatId("");
        PushMessageHandler.setLoginFlag(false);
        MessageSession.chatOpen = false;
        ChatState.dialogShowing = false;

        // Both objects are built here because showSuggestions and the text watcher use them before
        // any message arrives.
        dataGateway = new ChatDataGateway();
        faqAdapter = new FaqListAdapter(getActivity());
    }

    private void showAlbumPanel() {
        albumParent.setVisibility(View.VISIBLE);
        if (albumButton.getVisibility() != View.VISIBLE) {
            albumButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only in the operator view (showType 3); the cursor is put after the draft. setText fires the
     * text watcher, so with saveDraft on the same text is written back.
     */
    private void restoreDraft() {
        if (showType == 3) {
            String tmp = PrefsUtils.getString("draftTxt");
            inputEdit.setText(tmp);
            inputEdit.setSelection(tmp.length());
        }
    }

    /**
     * Only showType 0 and 3 start a mode switch; any other value from the arguments starts
     * neither.
     */
    private void applyInitialState() {
        switch (showType) {
            case 0:
                switchToBot();
                break;
            case 3:
                switchToOperator();
                break;
        }
    }

    private void hideAlbumPanel() {
        albumParent.setVisibility(View.GONE);
        if (albumButton.getVisibility() != View.GONE) {
            albumButton.setVisibility(View.GONE);
        }
    }

    /**
     * Example: a stored timestamp of 500 and a newest message at 400 hide the dot; a newest
     * message at 600 leaves it unchanged. A blank or missing last timestamp counts as 0.
     */
    private void checkUnread() {
        long presence = SessionStore.getInstance().getChatTimeStamp();
        long lastTs = 0;
        if (messageItems != null && messageItems.size() > 0) {
            String lastStamp = messageItems.get(messageItems.size() - 1).getTimeStamp();
            if (!StringUtils.isBlank(lastStamp)) {
                lastTs = Long.parseLong(lastStamp);
            }
        }

        if (presence >= lastTs && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideRedDot();
                }
            });
        }
    }

    /**
     * Send button handler. Outside operator mode, with a network and an enabled button, it records
     * text locally through sendInternal when elvaEnabled is set, or otherwise sends it as a
     * ChatRequest through sendImage("0", ""). Offline, the input is cleared only when the button
     * is disabled.
     */
    private void sendPendingInput() {

        if (!inOperatorMode) {
            // 点击转人工按钮
            if (PushMessageHandler.checkNetwork(getActivity())) {
                if (sendButton.isEnabled()) {
                    if (MessageSession.elvaEnabled) {
                        sendInternal(false, "");
                    } else {
                        sendImage("0", "");
                    }
                } else {
                    inputEdit.setText("");
                    return;
                }
            } else if (!sendButton.isEnabled()) {
                inputEdit.setText("");
            }
        } else {//send msg to op server
            // In operator mode the current time in milliseconds becomes the message key, which
            // sendToServer uses for the timeout and the request.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            sendToServer("0","", timeStamp);
        }
    }

    /**
     * Sets the title and installs every view listener; setText from restoreDraft at the end fires
     * the newly installed text watcher.
     */
    private void setupListeners() {

        // Falls back to the user id when the current user has no nickname.
        if (ElvaSession.getSession().getCurrentUser().getNickname() != null) {
            titleText.setText(ElvaSession.getSession().getCurrentUser().getNickname());
        } else {
            titleText.setText(ElvaSession.getSession().getCurrentUser().getUserId());
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPendingInput();
            }
        });

        // 系统相册点击事件
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is refused while messageItems is empty, showing a toast instead of
                // opening it.
                if (messageItems == null || messageItems.size() <= 0) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getString(ResourceUtil.getResourceId(getActivity(), "string", "aihelp_break_off_remind")), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        return;
                    }
                }
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                // API level 19 is the first that accepts EXTRA_MIME_TYPES, so older devices get
                // only the single type string.
                if (Build.VERSION.SDK_INT >= 19) {
                    if (ImageFileUtils.isVideoSupported()) {
                        pickIntent.setType("image/*, video/*");
                        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                    } else {
                        pickIntent.setType("image/*");
                        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
                    }
                } else {
                    pickIntent.setType("image/*");
                }
                // Request code 1 is the one onActivityResult hands to
                // UiUtils.handleActivityResult.
                startActivityForResult(pickIntent, 1);
            }
        });

        // Tapping the full-screen photo returns to the conversation panel.
        photoView.reset();
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoView.getVisibility() == View.VISIBLE) {
                    showConversationPanel();
                }
            }
        });

        faqSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // lastQueryLength is set before setText so that the text watcher's search sees the
                // same length and keeps the suggestion list closed.
                if (faqItems != null && faqItems.size() > 0) {
                    String query = faqItems.get(position).getText();
                    lastQueryLength = query.length();
                    inputEdit.setText(query);
                    inputEdit.setSelection(lastQueryLength);
                    faqSuggestList.setVisibility(View.GONE);
                    faqItems.clear();
                }
            }
        });

        // Stops playback before leaving the video frame, since showConversationPanel only hides
        // the views.
        videoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.getVisibility() == View.VISIBLE) {
                    if (videoView.isPlaying()) {
                        videoView.stopPlayback();
                    }
                    showConversationPanel();
                }
            }
        });

        // 添加用户输入监听
        inputEdit.addTextChangedListener(new TextWatcher() {
            // Holds the CharSequence passed to beforeTextChanged; onTextChanged passes it to
            // showSuggestions.
            private CharSequence chars;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                chars = s;
            }

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {

                // Only while saveDraft is on; every keystroke overwrites the stored draft.
                if (saveDraft) {
                    PrefsUtils.putValue("draftTxt", c.toString());
                }

                if (!c.equals("")) {
                    // Suggestions are searched only in the bot view (showType 0).
                    if (showType == 0) {
                        showSuggestions(chars.toString());
                    }
                }
                // Runs on every change so that the send button follows the current text.
                updateSendButton();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        restoreDraft();
        updateSendButton();
    }

    /**
     * The prompt is requested only when ClassifyFragment.operatorEnabled and MqttManager.mqttReady
     * are set and at least one of the FAQ panel, the config flag or user messages applies;
     * updateElvaPrompt then also requires state other than 2.
     */
    private void updateInputMode() {
         if (ClassifyFragment.operatorEnabled) {
            if ((showFaqPanel || StringUtils.isConfigEnabled() || hasUserMessages()) && MqttManager.mqttReady) {
                updateElvaPrompt(true);
            } else {
                updateElvaPrompt(false);
            }
        } else {
            updateElvaPrompt(false);
        }
    }



    private void showConversationPanel() {
        conversationPanel.setVisibility(View.VISIBLE);
        mainPanel.setVisibility(View.GONE);
        videoFrame.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
    }

    /**
     * No-op in operator mode, so only the bot transcript is drawn here.
     */
    private void updateMessageList() {
        if (inOperatorMode) {
            return;
        }
        setMessageAdapter();
    }


    /**
     * Hides the red dot with the prompt so the dot never shows without its prompt.
     */
    private void hideElvaPrompt() {
        elvaPromptText.setVisibility(View.GONE);
        hideRedDot();
    }

    /**
     * Replaces the adapter with a new one over chatItems on each call rather than notifying an
     * existing one; errors are printed and dropped.
     */
    private void setMessageAdapter() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        messageList.setAdapter(new ChatMessageAdapter(getActivity(), chatItems));
                        messageList.setSelection(130);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posted to the UI thread because callers such as sendMessage may run elsewhere; it also
     * closes and clears the suggestions.
     */
    private void clearInput() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        inputEdit.setText("");
                        faqSuggestList.setVisibility(View.GONE);
                        faqItems.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Trimmed so whitespace counts as empty: "  " disables the button and dims it to alpha 80 of
     * 255; any visible character enables it at full alpha 255.
     */
    private void updateSendButton() {
        if (inputEdit.getText().toString().trim().length() == 0) {
            sendButton.setEnabled(false);
            sendButton.getBackground().setAlpha(80);
        } else {
            sendButton.setEnabled(true);
            sendButton.getBackground().setAlpha(255);
        }
    }

    // 如果打开了视频或者图片则关闭并返回 false
    private boolean closeMediaPreview() {
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            showConversationPanel();
            return false;
        }
        if (photoView != null && photoView.getVisibility() == View.VISIBLE) {
            showConversationPanel();
            return false;
        }
        return true;
    }

    /**
     * Back handling: closes any preview first. In operator mode with operators enabled it either
     * returns to the bot view (scrollToBottom true) or sends feedback and finishes; otherwise
     * endSession finishes.
     */
    public void onBackAction() {
        if (getActivity() != null) {
            if (!closeMediaPreview()) {
                return;
            }

            // 是否进入人工客服聊天
            if (inOperatorMode) {
                EvaluationView.resetState();
                if (ClassifyFragment.operatorEnabled) {
                    paused = false;
                    waitingReply = false;
                    if (scrollToBottom) {
                        // saveDraft is cleared before the input is emptied so the stored draft is
                        // not overwritten with "".
                        saveDraft = false;
                        inputEdit.setText("");
                        showType = 0;
                        // setState(1) clears inOperatorMode first, so updateMessageList then draws
                        // the bot transcript.
                        setState(1);
                        updateMessageList();
                        setInputVisible(true);
                        showElvaHint();
                    } else {
                        FeedbackCommand command = new FeedbackCommand(2, "", null, StringUtils.toNameIdJsonArray(receivedItems));
                        DeepLinkRouter.getInstance().startWorker(command);
                        // This fragment is no longer the current one once the activity finishes,
                        // so it is cleared from ActivityHolder before finish.
                        ActivityHolder.setCurrentFragment((OperatorChatFragment) null);
                        getActivity().finish();
                    }
                } else {
                    endSession();
                }
            } else {
                endSession();
            }
        }
    }

    /**
     * Ends the chat: clears waitingReply, sends a FeedbackCommand with the status code, tags and,
     * when elvaEnabled is set, the pending bot messages, and then finishes the activity. The
     * caller must ensure an activity is attached.
     */
    private void endSession() {
        waitingReply = false;
        String jsonNew = ChatState.getNetworkStatusCode(chatItems);
        FeedbackCommand cmd = null;
        if (MessageSession.elvaEnabled) {
            cmd = new FeedbackCommand(1,
                    jsonNew, StringUtils.toMessageJsonArray(pendingItems), StringUtils.toNameIdJsonArray(receivedItems));
        } else {
            cmd = new FeedbackCommand(1,
                    jsonNew, null, StringUtils.toNameIdJsonArray(receivedItems));
        }
        DeepLinkRouter.getInstance().startWorker(cmd);
        ActivityHolder.setCurrentFragment((OperatorChatFragment) null);
        getActivity().finish();
    }

    /**
     * Reapplies the session language so that a configuration change does not reset the locale.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() != null) {
            //set language
            ResourceUtil.setLocale(getActivity(), UiUtils.toLocale(SessionStore.getInstance().getLanguage()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    /**
     * Ignores anything but RESULT_OK; request 1 is the picker result and request 2 is speech
     * input.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 相机或者相册
                case 1:
                    UiUtils.handleActivityResult(getActivity(), data, 3, requestCode, resultCode);
                    break;
                case 2:
                    // Example: with "hello " typed and results ["world", ...], the box becomes
                    // "hello world" and the cursor moves to its end; only the first result is
                    // used.
                    List<String> resultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (resultList != null && resultList.size() > 0) {
                        StringBuffer sb = new StringBuffer(inputEdit.getText().toString());
                        sb.append(resultList.get(0));
                        inputEdit.setText(sb.toString());
                        int last = sb.length();
                        inputEdit.setSelection(last);
                    }
                    break;
            }
        }
    }

    private void showRedDot() {
        redDotAlert.setVisibility(View.VISIBLE);
    }

    private void hideRedDot() {
        redDotAlert.setVisibility(View.GONE);
    }

    /**
     * Resets shared state on destroy: progress, MQTT readiness, login and chat flags, the paused
     * flag, all lists, the chat id and the three status codes, and sends a bare
     * FeedbackCommand(2).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 进度置0
        ElvaSession.getSession().setProgress(0);
        videoView.stopPlayback();
        MqttManager.mqttReady = false;
        PushMessageHandler.setLoginFlag(false);
        MessageSession.chatOpen = false;
        FeedbackCommand cmd = new FeedbackCommand(2, "", null, null);
        DeepLinkRouter.getInstance().startWorker(cmd);
        ElvaSession.getSession().setPaused(false);
        // clear cache
        receivedItems.clear();
        messageItems.clear();
        chatItems.clear();
        pendingItems.clear();
        PushMessageHandler.setChatId("");
        ChatState.networkStatusCode = "0";
        ChatState.pingStatusCode = "0";
        ChatState.traceStatusCode = "0";
    }

    /**
     * Resets the paused flag and status codes here as well, because the view can be destroyed
     * without the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ElvaSession.getSession().setPaused(false);
        ChatState.networkStatusCode = "0";
        ChatState.pingStatusCode = "0";
        ChatState.traceStatusCode = "0";
    }

    /**
     * Installs a touch callback that hides the keyboard when a press lands outside the focused
     * view; the cast requires the host to be an OPActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        OPActivity.OnTouchCallback cb = new OPActivity.OnTouchCallback() {
            @Override
            public void onTouchEvent(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getActivity() != null) {
                        View v = getActivity().getCurrentFocus();
                        if (UiUtils.isTouchOutsideView(v, motionEvent)) {
                            UiUtils.hideKeyboard(getActivity());
                        }
                    }
                }
            }
        };
        if (getActivity() != null) {
            ((OPActivity) getActivity()).setTouchCallback(cb);
        }

        View root;
        // A kept rootView is returned as is, so views and listeners bound to it survive view
        // recreation.
        if (rootView == null) {
            // 设置布局文件
            root = inflater.inflate(ResourceUtil.getResourceId(getActivity(), "layout", "aihelp_op_main_message"), container, false);
        } else {
            root = rootView;
        }
        return root;
    }

    /**
     * Returns to the conversation panel and unregisters the receiver registered in onResume on the
     * same application context.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 切换窗口，则返回
        showConversationPanel();
        if (getActivity() != null) {
            getActivity().getApplicationContext().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public boolean onBackPressed() {
        onBackAction();
        return true;
    }

    /**
     * Makes this fragment current again, re-evaluates the prompt and registers for connectivity
     * changes; each resume pairs with one onPause unregister.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 切换窗口，则返回
        showConversationPanel();
        ActivityHolder.setCurrentFragment(this);
        updateInputMode();

        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (getActivity() != null) {
            getActivity().getApplicationContext().registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Marks every chatItems message whose timestamp equals the given one as read, not only the
     * first, then redraws the bot list; a blank timestamp does nothing.
     */
    public void markMessagesRead(String latestTimestamp) {
        if (StringUtils.isBlank(latestTimestamp)) return;
        if (chatItems != null && chatItems.size() > 0) {
            for (int i = 0; i < chatItems.size(); i++) {
                ChatMessage chatMessage = chatItems.get(i);
                if (latestTimestamp.equals(chatMessage.getTimeStamp())) {
                    chatMessage.setRead(true);
                }
            }
            updateMessageList();
        }
    }

    /**
     * Runs setup only for the first view; the guard keeps listeners and lists from being reset
     * when the view is created again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView != null) {
            return;
        }

        rootView = view;
        initChat();
        bindViews();
        setupListeners();
        applyInitialState();
    }

    /**
     * Runs on the UI thread. Blank text, or text as long as the last picked FAQ, hides the list;
     * otherwise it searches, sets the shared highlight keyword, and shows up to three results.
     */
    private void showSuggestions(final String msg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (StringUtils.isBlank(msg) || (msg.length() == lastQueryLength)) {
                        faqSuggestList.setVisibility(View.GONE);
                        return;
                    }
                    FaqListAdapter.highlightKeyword = msg;
                    faqItems = dataGateway.searchFaqs(msg);
                    if (faqItems != null && faqItems.size() > 0) {
                        faqSuggestList.setVisibility(View.VISIBLE);
                        // Duplicates are removed before the cut: five results with one duplicate
                        // become four, and then the first three are shown.
                        StringUtils.removeDuplicatesByKey(faqItems);
                        faqItems = StringUtils.takeFirstThree(faqItems);
                        faqAdapter.setItems(faqItems);
                        faqSuggestList.setAdapter(faqAdapter);
                    } else {
                        faqSuggestList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public boolean isOperatorMode() {
        return inOperatorMode;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Resets the message session when elvaEnabled is set, then runs ModeSwitchTask(0) on its own
     * thread so that the UI thread is not blocked.
     */
    public void switchToBot() {
        showType = 0;
        if (MessageSession.elvaEnabled) {
            MessageSession.reset();
        }

        ModeSwitchTask whisk = new ModeSwitchTask(0);
        Thread magician = new Thread(whisk, "窗口一");
        magician.start();
    }

    /**
     * Turns on the album and draft saving and stores the unread count before starting
     * ModeSwitchTask(3) on a background thread.
     */
    public void switchToOperator() {
        showType = 3;
        showAlbumPanel();
        saveDraft = true;
        PrefsUtils.putValue("unreadCount", PushMessageHandler.countTypeOneItems(messageItems, historySize));
        ModeSwitchTask whisk = new ModeSwitchTask(3);
        Thread magician = new Thread(whisk, "窗口一");
        magician.start();
    }

    /**
     * Does nothing while paused. Otherwise it re-enters state 2 like startOperatorSession, but
     * scrolls to the bottom only if pendingFlag was set, and clears pendingFlag.
     */
    public void resumeSession() {
        if (!paused) {
            if (messageItems.size() > 0) {
                SessionStore.getInstance().setChatTimeStamp(messageItems.get(messageItems.size() - 1).getTimeStamp());
            }
            setState(2);
            refreshMessageList();
            if (pendingFlag) {
                scrollToBottom = true;
                pendingFlag = false;
            } else {
                scrollToBottom = false;
            }
            pendingSend = false;
        }
    }

    /**
     * Returns at once without a network, so nothing is recorded offline. Otherwise the text enters
     * the bot lists before the ChatRequest (flag false) is started.
     */
    public void sendMessage(String msg) {
        if (!PushMessageHandler.checkNetwork(getActivity())) return;
        Map<String, String> m = new HashMap<String, String>();
        //同步机器人聊天记录
        m.put("msg", msg);
        appendBotMessage(ElvaSession.getSession().getSettings().getUserId(), ElvaSession.getSession().getSettings().getUserName(), m, 0);
        ChatRequest req = new ChatRequest(msg, "0", false);
        DeepLinkRouter.getInstance().startWorker(req);
        clearInput();
        userIds.clear();
        userNames.clear();
    }

    /**
     * true shows the input and send button and shows the album only in operator mode; false hides
     * the keyboard, input, album and send button.
     */
    public void setInputVisible(boolean reached) {
        final boolean sign = reached;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sign) {
                        if (inOperatorMode) {
                            showAlbumPanel();
                        } else {
                            hideAlbumPanel();
                        }
                        if (inputEdit.getVisibility() != View.VISIBLE) {
                            inputEdit.setVisibility(View.VISIBLE);
                        }
                        if (sendButton.getVisibility() != View.VISIBLE) {
                            sendButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        UiUtils.hideKeyboard(getActivity());
                        if (inputEdit.getVisibility() != View.GONE) {
                            inputEdit.setVisibility(View.GONE);
                        }
                        hideAlbumPanel();
                        if (sendButton.getVisibility() != View.GONE) {
                            sendButton.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Removes only the first message whose timestamp matches; returning right after the removal
     * avoids stepping over the shifted list. It then redraws and rechecks the red dot.
     */
    public void removeMessage(String timestamp) {
        if (messageItems == null || messageItems.size() <= 0) return;
        if (StringUtils.isBlank(timestamp)) return;
        int len = messageItems.size();
        for (int i = 0; i < len; i++) {
            ChatMessage msg = messageItems.get(i);
            if (msg != null) {
                String ts = msg.getTimeStamp();
                if (!StringUtils.isBlank(ts) && ts.equals(timestamp)) {
                    messageItems.remove(i);
                    refreshMessageList();
                    checkUnread();
                    return;
                }
            }
        }
    }

    /**
     * Every type-1 message gets status 2, and when owner is non-empty also source type 1 and owner
     * as source text, plus thread as URL when given.
     */
    public void updateMessageStatus(String owner, String thread) {
        hasNewMessage = true;
        for (int i = 0; i < messageItems.size(); i++) {
            ChatMessage convMessage = messageItems.get(i);
            if (1 == convMessage.getType()) {
                convMessage.setStatus(2);
                if (owner != null && !owner.equals("")) {
                    convMessage.setSourceType(1);
                    convMessage.setSourceText(owner);
                    if (thread != null && !thread.equals("")) {
                        convMessage.setSourceUrl(thread);
                    }
                }
            }
        }
        refreshMessageList();
        // A reply awaited while the session is not loaded returns to state 1 and shows the bot
        // view with input.
        if (waitingReply && !ElvaSession.getSession().getLoaded()) {
            waitingReply = false;
            setState(1);
            setMessageAdapter();
            setInputVisible(true);
        }
    }

    /**
     * Appends a placeholder message of type 10 with status 1 to the operator list and redraws it;
     * the shared waiting flag is set before the UI work is posted.
     */
    public void addWaitingMessage() {
        ElvaSession.getSession().setWaiting(true);
        waitingReply = true;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatMessage waiting = new ChatMessage();
                    waiting.setType(10);
                    waiting.setStatus(1);
                    messageItems.add(waiting);
                    refreshMessageList();
                }
            });
        }
    }

    /**
     * Records the text in the bot lists and the message session without any network request.
     */
    public void sendTextToBot(String txt) {
        Map<String, String> m = new HashMap<String, String>();
        //同步机器人聊天记录
        m.put("msg", txt);
        appendBotMessage(ElvaSession.getSession().getSettings().getUserId(), ElvaSession.getSession().getSettings().getUserName(), m, 0);
        MessageSession.recordSentText(txt);
        userIds.clear();
        userNames.clear();
    }

    /**
     * The hide is posted to the UI thread, but diagnosis starts at once on the calling thread.
     */
    public void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadingBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ChatState.executeDiagnosisWithLabels(getActivity());
    }

    public void showLoading() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadingBar.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns without a network or bound input. The ChatRequest gets flag true here, whereas
     * sendMessage and sendImage pass false.
     */
    public void sendTextToOp(String text) {
        if (!PushMessageHandler.checkNetwork(getActivity())) return;
        if (inputEdit == null) return;
        inputEdit.setText("");
        userIds.clear();
        userNames.clear();

        if (getActivity() != null) {
            UiUtils.hideKeyboard(getActivity());
        }

        ChatRequest req = new ChatRequest(text, "0", true);
        DeepLinkRouter.getInstance().startWorker(req);
    }

    public void clearMessages() {
        if (messageItems != null) {
            messageItems.clear();
        }
    }

    /**
     * Returns the live list, not a copy; setMessages replaces it, after which this returns the new
     * one.
     */
    public ArrayList<ChatMessage> getMessages() {
        return messageItems;
    }

    /**
     * The user id and name are read on the calling thread; the message is appended on the UI
     * thread.
     */
    public void appendBotReply(final Map<String, String> info) {
        final String userId = ElvaSession.getSession().getSettings().getUserId();
        final String userName = ElvaSession.getSession().getSettings().getUserName();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appendBotMessage(userId, userName, info, 0);
                }
            });
        }
    }

    /**
     * Redraws only in operator mode, on the UI thread, and also hides the prompt; with an empty
     * list the old adapter stays.
     */
    public void refreshMessageList() {
        if (!inOperatorMode) {
            return;
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        hideElvaPrompt();
                        if (showType == 3) {
                            // The unread count is stored only in the operator view (showType 3).
                            PrefsUtils.putValue("unreadCount", PushMessageHandler.countTypeOneItems(messageItems, historySize));
                        }
                        if (messageItems != null && messageItems.size() > 0) {
                            // Reset before each redraw, with a new adapter built over messageItems
                            // each time.
                            EvaluationView.evaluationShown = false;
                            messageList.setAdapter(new ChatMessageAdapter(getActivity(), messageItems));
                            messageList.setSelection(130);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Each list gets its own message object from two separate build calls, so changing one does
     * not change the other.
     */
    public void appendBotMessage(String userId, String userName, Map<String, String> info, int type) {
        chatItems.add(StringUtils.buildQuestionMessage(userId, userName, info, type));
        pendingItems.add(StringUtils.buildQuestionMessage(userId, userName, info, type));
        updateMessageList();
    }

    /**
     * Type "0" sends the typed text and clears the input, returning at once when the button is
     * disabled; any other type sends msg with that imgFlag. Online, a timeout keyed by timeStamp
     * starts and a MessageRequest goes out; offline, text is shown locally as failed (status 2).
     */
    public void sendToServer(String type, String msg, String timeStamp) {
        MqttManager.sendType = 0;
        Map<String, String> m = new HashMap<String, String>();
        String imgFlag;
        if ("0".equals(type)) {
            if (!sendButton.isEnabled()) {
                inputEdit.setText("");
                return;
            }
            msg = inputEdit.getText().toString();
            inputEdit.setText("");
            userIds.clear();
            userNames.clear();
            imgFlag = "0";
        } else {
            m.put("imgFlag", type);
            imgFlag = type;
        }
        m.put("timeStamp", timeStamp);
        m.put("msg", msg);
        if (getActivity() != null) {
            UiUtils.hideKeyboard(getActivity());
        }
        if (PushMessageHandler.checkNetwork(getActivity())) {
            if ("0".equals(type)) {
                MessageParamUtils.appendParams(m, getActivity());
            }
            MessageTimers.startTimeout(timeStamp);
            // timeStamp must be a decimal number, because it is parsed to a long for the request.
            MessageRequest req = new MessageRequest(msg, imgFlag, Long.valueOf(timeStamp));
            DeepLinkRouter.getInstance().startWorker(req);
        } else if ("0".equals(type)) {
            // 发送失败状态
            m.put("msgStatus", String.valueOf(2));
            UserInfo settings = ElvaSession.getSession().getSettings();
            appendOpMessage(settings.getUserId(), settings.getUserName(), m, 0);
        }
    }

    // 解析以 | 分隔的用户列表
    public void updateUserLists(String ids, String names) {
        if (ids != null && !ids.equals("")) {
            String[] idParts = ids.split("\\|");
            userIds.clear();
            for (int i = 0; i < idParts.length; i++) {
                userIds.add(idParts[i]);
            }
        }
        if (names != null && !names.equals("")) {
            String[] nameParts = names.split("\\|");
            userNames.clear();
            for (int i = 0; i < nameParts.length; i++) {
                userNames.add(nameParts[i]);
            }
        }
    }

    /**
     * Adds only to pendingItems, so the message is sent with endSession's feedback but never
     * drawn.
     */
    public void addPendingMessage(Map<String, String> info) {
        String userId = ElvaSession.getSession().getSettings().getUserId();
        String userName = ElvaSession.getSession().getSettings().getUserName();
        pendingItems.add(StringUtils.buildQuestionMessage(userId, userName, info, 0));
    }

    /**
     * Reapplies the locale, then: 0 is the bot view without the FAQ panel; 1 is the bot view with
     * it, or becomes 3 when the session is queued; 3 adds pendingSend and showElvaHint; 4 starts
     * the session asynchronously; any other value enters operator mode with progress 0.
     */
    public void setState(int newState) {
        if (getActivity() != null) {
            ResourceUtil.setLocale(getActivity(), UiUtils.toLocale(SessionStore.getInstance().getLanguage()));
        }
        state = newState;
        if (newState == 0) {
            showType = 0;
            inOperatorMode = false;
            showFaqPanel = false;
        } else if (newState == 1) {
            showType = 0;
            if (ElvaSession.getSession().isQueued()) {
                // A queued session starts at progress 1 so that showElvaHint's red-dot check can
                // pass.
                if (ElvaSession.getSession().getProgress() == 0) {
                    ElvaSession.getSession().setProgress(1);
                }
                setState(3);
                return;
            }
            inOperatorMode = false;
            showFaqPanel = true;
        } else if (newState == 3) {
            showType = 0;
            inOperatorMode = false;
            showFaqPanel = true;
            pendingSend = true;
            showElvaHint = true;
        } else {
            if (newState == 4) {
                startSessionAsync();
                // The prompt is not updated here; startOperatorSession later calls setState(2),
                // which updates it.
                return;
            }
            showType = 3;
            inOperatorMode = true;
            showFaqPanel = false;
            ElvaSession.getSession().setProgress(0);
        }
        updatePromptForState(newState);
    }

    /**
     * Runs on the UI thread. The red dot shows only for state 3 with a visible prompt. State 0
     * with user messages shows the prompt and opens the session; otherwise the prompt depends on
     * the FAQ panel, a hidden FAQ button, MQTT readiness and, once hasNewMessage is set, on config
     * or messages.
     */
    private void updatePromptForState(final int newState) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (newState == 3 && elvaPromptText.getVisibility() == View.VISIBLE) {
                            showRedDot();
                        } else {
                            hideRedDot();
                        }
                        if (newState == 0 && hasUserMessages()) {
                            showElvaHint();
                            startSessionAsync();
                        } else if (showFaqPanel && faqListButton.getVisibility() != View.VISIBLE
                                && MqttManager.mqttReady) {
                            if (hasNewMessage) {
                                if (!StringUtils.isConfigEnabled() && !hasUserMessages() && newState != 3) {
                                    hideElvaPrompt();
                                } else {
                                    showElvaHint();
                                }
                            } else {
                                showElvaHint();
                            }
                        } else {
                            hideElvaPrompt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The prompt shows only with show true, MQTT ready and not in operator mode, and then only
     * when showElvaHint or the config flag is set; every other case hides it.
     */
    public void updateElvaHint(final boolean show) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (show && MqttManager.mqttReady) {
                            if (showElvaHint && !inOperatorMode) {
                                showElvaHint();
                            } else if (StringUtils.isConfigEnabled() && !inOperatorMode) {
                                showElvaHint();
                            } else {
                                hideElvaPrompt();
                            }
                        } else {
                            hideElvaPrompt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sends without a local record: with no activity or no network nothing happens. Otherwise the
     * timeout starts before the request.
     */
    private void sendMedia(String type, String msg, String timeStamp) {
        if (getActivity() != null) {
            UiUtils.hideKeyboard(getActivity());
            if (PushMessageHandler.checkNetwork(getActivity())) {
                MessageTimers.startTimeout(timeStamp);
                MessageRequest req = new MessageRequest(msg, type, Long.valueOf(timeStamp));
                DeepLinkRouter.getInstance().startWorker(req);
            }
        }
    }

    /**
     * Like sendToServer but with the caller's MQTT send type, message text taken from the argument
     * rather than the input, and no timeout.
     */
    public void sendWithType(String type, String msg, String timeStamp, int sendType) {
        MqttManager.sendType = sendType;
        Map<String, String> m = new HashMap<String, String>();
        m.put("timeStamp", timeStamp);
        m.put("msg", msg);
        if (getActivity() != null) {
            UiUtils.hideKeyboard(getActivity());
        }
        if (PushMessageHandler.checkNetwork(getActivity())) {
            if ("0".equals(type)) {
                MessageParamUtils.appendParams(m, getActivity());
            }
            MessageRequest req = new MessageRequest(msg, type, Long.valueOf(timeStamp));
            DeepLinkRouter.getInstance().startWorker(req);
        } else if ("0".equals(type)) {
            m.put("msgStatus", String.valueOf(2));
            UserInfo settings = ElvaSession.getSession().getSettings();
            appendOpMessage(settings.getUserId(), settings.getUserName(), m, 0);
        }
    }

    /**
     * Posts sendMedia to the UI thread; note the argument order (msg, type) is the reverse of
     * sendMedia's (type, msg).
     */
    public void sendMediaAsync(final String msg, final String type, final String timeStamp) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendMedia(type, msg, timeStamp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Text is taken from the input, which is then cleared along with suggestions and lists, and
     * added to the bot lists; image messages are not added. The text is always recorded in the
     * message session.
     */
    private void sendInternal(boolean isImage, String msg) {
        UserInfo settings = ElvaSession.getSession().getSettings();
        Map<String, String> m = new HashMap<String, String>();
        if (!isImage) {
            if (inputEdit == null) {
                return;
            }
            msg = inputEdit.getText().toString();
            inputEdit.setText("");
            if (faqSuggestList != null) {
                faqSuggestList.setVisibility(View.GONE);
            }
            userIds.clear();
            userNames.clear();
        } else {
            m.put("imgFlag", "1");
        }
        m.put("msg", msg);
        if (!isImage) {
            appendBotMessage(settings.getUserId(), settings.getUserName(), m, 0);
        }
        if (getActivity() != null) {
            UiUtils.hideKeyboard(getActivity());
        }
        MessageSession.recordSentText(msg);
    }

    /**
     * Besides the visibility, this affects updatePromptForState, which considers the prompt only
     * while the FAQ button is not visible.
     */
    public void setFaqButtonVisible(final boolean visible) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (visible) {
                            faqListButton.setVisibility(View.VISIBLE);
                        } else {
                            faqListButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Needs a network before anything. Type "0" takes the input text and shows it in the bot
     * lists; any other type, such as "1", sends msg as given with that flag. Both end in a
     * ChatRequest with flag false.
     */
    public void sendImage(String type, String msg) {
        if (PushMessageHandler.checkNetwork(getActivity())) {
            UserInfo settings = ElvaSession.getSession().getSettings();
            Map<String, String> m = new HashMap<String, String>();
            String imgFlag;
            if ("0".equals(type)) {
                if (inputEdit == null) {
                    return;
                }
                msg = inputEdit.getText().toString();
                inputEdit.setText("");
                if (faqSuggestList != null) {
                    faqSuggestList.setVisibility(View.GONE);
                }
                userIds.clear();
                userNames.clear();
                imgFlag = "0";
            } else {
                m.put("imgFlag", type);
                imgFlag = type;
            }
            m.put("msg", msg);
            if ("0".equals(type)) {
                appendBotMessage(settings.getUserId(), settings.getUserName(), m, 0);
            }
            if (getActivity() != null) {
                UiUtils.hideKeyboard(getActivity());
            }
            ChatRequest req = new ChatRequest(msg, imgFlag, false);
            DeepLinkRouter.getInstance().startWorker(req);
        }
    }

    /**
     * Updates every type-1 bot message with the given requestId. Result 1 gives status 2, result 2
     * gives status 3, and anything else gives 2; a non-empty sourceText also sets source type 1.
     */
    public void updateSentMessage(String messageId, String requestId, int result, String sourceText) {
        for (int i = 0; i < chatItems.size(); i++) {
            ChatMessage chatMessage = chatItems.get(i);
            if (requestId.equals(chatMessage.getRequestId()) && 1 == chatMessage.getType()) {
                chatMessage.setMessageId(messageId);
                if (1 == result) {
                    chatMessage.setStatus(2);
                } else if (2 == result) {
                    chatMessage.setStatus(3);
                } else {
                    chatMessage.setStatus(2);
                }
                if (sourceText != null && !sourceText.equals("")) {
                    chatMessage.setSourceType(1);
                    chatMessage.setSourceText(sourceText);
                }
            }
        }
        updateMessageList();
    }

    /**
     * Tags are added to receivedItems and passed to the traceroute handling before the answer is
     * appended as a type-1 message from "Bot".
     */
    public void appendBotAnswer(final Map<String, String> info, ArrayList<ChatMessage> list) {
        if (list != null && list.size() > 0) {
            receivedItems.addAll(list);
            ChatState.handleTraceroute(getActivity(), list);
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appendBotMessage("Bot", "", info, 1);
                }
            });
        }
    }

    /**
     * The sender shown is the map's "nickname" value, or "" when the key is absent.
     */
    public void appendOperatorReply(final Map<String, String> info) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String nickname = info.containsKey("nickname") ? info.get("nickname") : "";
                    appendOpMessage(nickname, "", info, 1);
                }
            });
        }
    }

    /**
     * Adds the current user's message to the operator list as type 0, whatever type is passed.
     */
    public void appendUserMessage(int type, final Map<String, String> info) {
        final String userId = ElvaSession.getSession().getSettings().getUserId();
        final String userName = ElvaSession.getSession().getSettings().getUserName();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appendOpMessage(userId, userName, info, 0);
                }
            });
        }
    }

    /**
     * Each new operator message re-evaluates the prompt before the list redraws.
     */
    public void appendOpMessage(String userId, String userName, Map<String, String> info, int type) {
        messageItems.add(StringUtils.buildMessage(userId, userName, info, type));
        updateInputMode();
        refreshMessageList();
    }

    /**
     * Same as appendOpMessage, but the message is built with a form type and a timeout task.
     */
    public void appendFormMessage(String userId, String userName, Map<String, String> info, int type, int formType,
            TimeoutTask task) {
        messageItems.add(StringUtils.buildSourcedMessage(userId, userName, info, type, formType, task));
        updateInputMode();
        refreshMessageList();
    }

    /**
     * Shows the prompt only with show true, state not 2 and MQTT ready; showElvaHint then still
     * requires showType 0.
     */
    public void updateElvaPrompt(final boolean show) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (show && state != 2 && MqttManager.mqttReady) {
                            showElvaHint();
                        } else {
                            hideElvaPrompt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Without a network nothing happens. Otherwise the rating is sent and historySize is set to
     * the current count, so hasUserMessages counts only later messages; both close modes become 2.
     */
    public void submitEvaluation(int score, JSONArray items, String content) {
        if (PushMessageHandler.checkNetwork(getActivity())) {
            EvaluationView.resetState();
            EvaluateRequest req = new EvaluateRequest(score, items, content);
            DeepLinkRouter.getInstance().startWorker(req);
            historySize = messageItems.size();
            FAQActivity.closeMode = 2;
            WebViewActivity.closeMode = 2;
            ElvaSession.getSession().setWaiting(false);
        }
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show here.
     */
    public void setMessages(ArrayList<ChatMessage> list) {
        messageItems = list;
        refreshMessageList();
    }

    // ---- The chat API as the module's other classes call it (the same names as ChatMainActivity) ----

    /** A bot answer, with its tags (showMessage(map, tags)). */
    public void showMessage(Map<String, String> info, ArrayList<ChatMessage> tags) {
        appendBotAnswer(info, tags);
    }

    /** The user's question in the bot list. */
    public void appendMessage(Map<String, String> info) {
        appendBotReply(info);
    }

    /** Answers of a multi-message reply: operator lines in operator mode, bot answers otherwise. */
    public void appendOperatorMessages(Map<String, String> info, ArrayList<ChatMessage> tags) {
        if (inOperatorMode) {
            appendOperatorReply(info);
        } else {
            appendBotAnswer(info, tags);
        }
    }

    /** An operator line with its nickname. */
    public void appendNicknameMessage(Map<String, String> info) {
        appendOperatorReply(info);
    }

    /** A pushed bot/form message of the given type. */
    public void sendBotMessage(int type, Map<String, String> info) {
        appendBotMessage("Bot", "", info, type);
    }

    public void queueMessage(Map<String, String> info) {
        addPendingMessage(info);
    }

    /** A local (diagnostic) message from userId with text msg at timeStamp. */
    public void addMessage(String userId, String msg, String timeStamp, int type) {
        final Map<String, String> info = new HashMap<String, String>();
        info.put("msg", msg);
        info.put("timeStamp", timeStamp);
        appendBotMessage(userId, "", info, type);
    }

    /** The action buttons of an answer: ids and names joined with "|". */
    public void setUserIdsAndNames(String ids, String names) {
        updateUserLists(ids, names);
    }

    /** The like (1) or dislike (2) of the answer sent at timeStamp: its comment status becomes 2 or 3. */
    public void submitFeedback(String ticketId, String timeStamp, int isLike, String reason) {
        // The combined list is a shallow copy, so status changes reach the original messages.
        // Example: isLike 1 gives comment status 2 and isLike 2 gives 3, for type-1 messages with
        // that timestamp.
        ArrayList<ChatMessage> lists = new ArrayList<ChatMessage>(chatItems);
        lists.addAll(messageItems);
        for (ChatMessage m : lists) {
            if (m != null && m.getType() == 1 && timeStamp != null && timeStamp.equals(m.getTimeStamp())) {
                m.setCommentStatus(isLike + 1);
            }
        }
        refreshPanel();
    }

    /** Removes the withdrawn operator line. */
    public void setWithdrawKey(String key) {
        removeMessage(key);
    }

    /**
     * Redraws both lists; each redraw returns early in the other mode, so only the visible
     * transcript is drawn.
     */
    public void refreshPanel() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateMessageList();
                }
            });
        }
        refreshMessageList();
    }

    public void refreshView() {
        refreshPanel();
    }

    public void refreshUi() {
        refreshPanel();
    }

    public void refresh() {
        refreshPanel();
    }

    public void refreshMessages() {
        refreshPanel();
    }

    /** Shows (the help tab) or hides the chat panel. */
    public void updateVisibility(boolean visible) {
        if (mainPanel != null) {
            mainPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Selects the adapter's last row; does nothing before an adapter is set.
     */
    public void scrollToBottom() {
        if (messageList != null && messageList.getAdapter() != null) {
            messageList.setSelection(messageList.getAdapter().getCount() - 1);
        }
    }

}
