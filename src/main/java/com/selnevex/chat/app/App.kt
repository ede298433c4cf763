package com.selnevex.chat.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.facebook.drawee.backends.pipeline.Fresco
import com.miraro.chatbot.aihelp.MainLifecycleCallback
import com.selnevex.chat.app.receiver.AlarmReceiver
import com.selnevex.chat.app.sdks.AdjustSdk
import com.selnevex.chat.app.service.UpgradeService
import com.selnevex.chat.data.local.cacher.CacheDatabaseHelper

/** The application: holds the app-wide context and starts the parts that run for the whole app. */
class App : Application() {

    /** Activities between onStart and onStop; none means the app is in the background. */
    private var startedActivities = 0

    /** Set once this process has sent the push token to the server (FcmManager). */
    private var pushRegistered = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        CacheDatabaseHelper.init(this)
        Fresco.initialize(this)
        AdjustSdk.initAdjust(this)
        // AppCenter, the install referrer and the push token read the session and its main info:
        // the home screen starts them (NabuHomeActivity).
        UpgradeService.enqueue(this)
        AlarmReceiver.start(this)
        registerActivityLifecycleCallbacks(MainLifecycleCallback())
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { startedActivities++ }
            override fun onActivityStopped(activity: Activity) { startedActivities-- }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance

        @JvmStatic
        fun getContext(): Context = instance.applicationContext

        @JvmStatic
        fun isInBackground(): Boolean = instance.startedActivities <= 0

        @JvmStatic
        fun isPushRegistered(): Boolean = instance.pushRegistered

        @JvmStatic
        fun setPushRegistered(registered: Boolean) {
            instance.pushRegistered = registered
        }

        /** The install channel: the application meta-data "CHANNEL", else "google_play". */
        @JvmStatic
        fun getChannelId(): String {
            val meta = try {
                instance.packageManager.getApplicationInfo(instance.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            return meta?.getString("CHANNEL").takeUnless { it.isNullOrEmpty() } ?: "google_play"
        }
    }
}
