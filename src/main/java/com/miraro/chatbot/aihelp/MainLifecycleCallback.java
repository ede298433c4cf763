/*
 * Tracks whether an Android app session has started by listening to activity lifecycle events and
 * keeping the result in static fields shared by every instance. The constructor stamps launchTime
 * and probes for engine classes by name. onActivityCreated marks the session active when the
 * created activity matches the package's launch intent component. checkSessionTimeout is a
 * one-shot fallback that activates the session once more than 3000 ms have passed since
 * construction. Resume and pause events toggle inForeground.
 */
package com.miraro.chatbot.aihelp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * 在 {@link #onActivityCreated(Activity, Bundle)} 中判断创建的是否为应用的启动 Activity，是则标记会话已激活。
 * 构造时记录创建时间，并检测是否为 Unity 或 Cocos 引擎的应用。
 */
@TargetApi(14)
public class MainLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    // 会话是否已激活
    public static boolean sessionActive;
    // 超时检测只执行一次
    public static boolean timeoutChecked;
    // 本回调创建的时间，用于超时检测
    public static long launchTime;
    /** 游戏引擎类型的应用。找不到 Cocos 类且不是 Unity 时，isCocos 也置为 true */
    public static boolean isUnity, isCocos;
    // 应用是否在前台 (an activity is resumed)
    public static volatile boolean inForeground;

    /**
     * Each construction overwrites the shared launchTime, so timeout checks measure from the
     * latest instance; when Class.forName throws, the matching flag keeps its previous value.
     */
    public MainLifecycleCallback() {
        launchTime = System.currentTimeMillis();
        Log.d("Aihelp", "MainLifecycleCallback created.");

        try {
            Class<?> aClass = Class.forName("com.unity3d.player.UnityPlayer");
            isUnity = aClass != null;
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。isUnity：" + isUnity);
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。类：" + aClass.getName() + ".父类：" + aClass.getSuperclass().getName());
        } catch (ClassNotFoundException ignored) {
        }

        try {
            Class<?> aClass = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            isCocos = aClass != null;
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。isCocos：" + isCocos);
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。类：" + aClass.getName() + ".父类：" + aClass.getSuperclass().getName());
        } catch (ClassNotFoundException e) {
            if (!isUnity) {
                isCocos = true;
            }
        }
    }

    /**
     * 若创建的是应用的启动 Activity（或无法获取启动 Activity），则激活会话。
     *
     * @param activity     The {@link Activity} that instantiated.
     * @param savedInstanceState A mapping from String values to various Parcelable types.
     */
    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        PackageManager packageManager = activity.getPackageManager();
        // 获取启动activity信息
        Intent appIntent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
        // Stays empty when the package has no launch intent or component, and then any created
        // activity activates the session.
        String className = "";
        if (appIntent != null && appIntent.getComponent() != null) {
            className = appIntent.getComponent().getClassName();
        }

        String name = "";
        if (activity != null) {
            name = activity.getComponentName().getClassName();
        }

        // Example: launch component com.x.Main activates for created com.x.Main but not for
        // com.x.Settings.
        if (TextUtils.isEmpty(className) || className.equals(name)) {
            activateSession();
        }

        Log.d("Aihelp", "消息回调 onActivityCreated。当前Activity：" + name + ".应用Lancer Activity：" + className);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * 将 sessionActive 置为 true，已激活时不再处理
     */
    static void activateSession() {
        // Repeated calls leave the flag unchanged, so callers need no guard of their own.
        if (sessionActive) {
            return;
        }
        sessionActive = true;
    }

    /**
     * 检测新会话是否超时，同时仅执行一次
     */
    public static void checkSessionTimeout() {
        if (timeoutChecked) {
            return;
        }

        // Set before the time test, so a call that finds too little time has passed still blocks
        // every later attempt.
        timeoutChecked = true;

        // Example: launchTime 10000 and a call at 12500 gives 12500 > 13000, false, so no
        // activation ever comes from this path.
        if (System.currentTimeMillis() > launchTime + 3000) {
            activateSession();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When switching activities the old one pauses before the new one resumes, so the flag
        // ends true; volatile lets other threads read it directly.
        inForeground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        inForeground = false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
