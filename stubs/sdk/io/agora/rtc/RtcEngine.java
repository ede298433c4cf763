// Stand-in for Agora RTC SDK (in-process channels: join/leave, remote users joining and leaving, call statistics every 2 s, video settings kept); the real SDK loads native code and can't run under Robolectric.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Engines of this process that join the same channel name see each other as remote users. Events
 * are posted to the main looper, as the real engine delivers them asynchronously; under
 * Robolectric they run when the main looper is idled.
 */
public class RtcEngine {
    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    private static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;
    private static final int USER_OFFLINE_QUIT = 0;
    private static final int ERR_INVALID_ARGUMENT = 2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    private static final long STATS_INTERVAL_MS = 2000L;

    /** channel name -> engines in it */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final Random RANDOM = new Random();

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    /**
     * All events of this engine run through this main-looper handler, so handlers may touch views
     * directly here. The real engine calls its handler on its own thread, where UI work must be
     * moved to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean videoEnabled;
    private boolean previewing;
    private int channelProfile;
    private int audioProfile;
    private int audioScenario;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private int remoteSubscribeFallbackOption;
    private int localPublishFallbackOption;
    private VideoEncoderConfiguration videoEncoderConfiguration;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private String channel;
    private int uid;
    private long joinedAt;
    private final Runnable statsTick = new Runnable() {
        @Override
        public void run() {
            RtcEngine.this.deliverStats();
        }
    };

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("RtcEngine.create needs a context and an app id");
        }
        RtcEngine engine = new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId, handler);
        ENGINES.add(engine);
        return engine;
    }

    /** Leaves the channel and releases every engine of this process. */
    public static synchronized void destroy() {
        for (RtcEngine engine : new ArrayList<>(ENGINES)) engine.leaveChannel();
        ENGINES.clear();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public synchronized int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public synchronized int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public synchronized int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public synchronized int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public synchronized int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public synchronized int setRemoteSubscribeFallbackOption(int option) {
        remoteSubscribeFallbackOption = option;
        return 0;
    }

    public synchronized int setLocalPublishFallbackOption(int option) {
        localPublishFallbackOption = option;
        return 0;
    }

    public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null) return -ERR_INVALID_ARGUMENT;
        videoEncoderConfiguration = config;
        return 0;
    }

    public synchronized int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    /**
     * Canvases are only kept. No frames are drawn into any view and onRemoteVideoStateChanged is
     * never called, whereas the real engine renders remote video into the bound view.
     */
    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) return -ERR_INVALID_ARGUMENT;
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public synchronized int startPreview() {
        previewing = true;
        return 0;
    }

    public synchronized int stopPreview() {
        previewing = false;
        return 0;
    }

    /**
     * Joins channelName as optionalUid, or as a random uid when it is 0. Returns a negative error
     * code for an empty channel name or while already in a channel.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        List<RtcEngine> others;
        final int myUid;
        synchronized (RtcEngine.class) {
            if (channelName == null || channelName.isEmpty()) return -ERR_INVALID_ARGUMENT;
            if (channel != null) return -ERR_JOIN_CHANNEL_REJECTED;
            // Channels are keyed by name alone, so engines created with different app ids still
            // meet. In the real service a channel belongs to one app id. The token and
            // optionalInfo are not checked here.
            List<RtcEngine> members = CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>());
            int id = optionalUid;
            while (id == 0 || uidTaken(members, id)) id = RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
            others = new ArrayList<>(members);
            members.add(this);
            channel = channelName;
            uid = id;
            myUid = id;
            joinedAt = SystemClock.elapsedRealtime();
        }
        final String joined = channelName;
        post(() -> handler.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGED_JOIN_SUCCESS));
        // The elapsed value is always 0 here. The real engine reports the milliseconds since
        // joinChannel was called.
        post(() -> handler.onJoinChannelSuccess(joined, myUid, 0));
        for (RtcEngine other : others) {
            final int otherUid = other.uid;
            other.post(() -> other.handler.onUserJoined(myUid, 0));
            post(() -> handler.onUserJoined(otherUid, 0));
        }
        mainHandler.postDelayed(statsTick, STATS_INTERVAL_MS);
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        final IRtcEngineEventHandler.RtcStats stats;
        final int myUid;
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) CHANNELS.remove(channel);
            others = new ArrayList<>(members);
            stats = statsNow(members.size() + 1);
            myUid = uid;
            channel = null;
            uid = 0;
            remoteCanvases.clear();
        }
        mainHandler.removeCallbacks(statsTick);
        post(() -> handler.onLeaveChannel(stats));
        post(() -> handler.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGED_LEAVE_CHANNEL));
        for (RtcEngine other : others) other.post(() -> other.handler.onUserOffline(myUid, USER_OFFLINE_QUIT));
        return 0;
    }

    private void deliverStats() {
        final IRtcEngineEventHandler.RtcStats stats;
        synchronized (RtcEngine.class) {
            if (channel == null) return;
            stats = statsNow(CHANNELS.get(channel).size());
        }
        if (handler != null) handler.onRtcStats(stats);
        mainHandler.postDelayed(statsTick, STATS_INTERVAL_MS);
    }

    private IRtcEngineEventHandler.RtcStats statsNow(int users) {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000L);
        stats.users = users;
        return stats;
    }

    private static boolean uidTaken(List<RtcEngine> members, int id) {
        for (RtcEngine e : members) if (e.uid == id) return true;
        return false;
    }

    private void post(Runnable event) {
        if (handler == null) return;
        mainHandler.post(event);
    }
}
