/*
 * Tracks the app's current locale: a system locale that a broadcast receiver refreshes when the
 * system locale changes, and an optional override read once from the stored "user_locale"
 * preference, which wins in getLocale. A single lazily created instance registers that receiver on
 * construction and passes each new system locale to every registered LocaleChangeListener.
 * wrapContextWithLocale stands apart and returns a context whose resources use a given locale.
 */
package com.selnevex.chat.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnevex.chat.app.App;
import com.selnevex.chat.data.local.ConfigPreferences;

import java.util.List;
import java.util.Locale;

public class LocaleManager {
    /**
     * Field initializers run before the constructor body, so both locale fields are set before the
     * receiver is registered; afterwards only the receiver replaces this value.
     */
    public  @NonNull Locale locale = getSystemLocale();

    /**
     * Read once at construction and never refreshed by this class, so a later change to the stored
     * preference reaches only a new instance.
     */
    public   @Nullable Locale overrideLocale = getLocaleFromConfig2();
    public LocaleManager(Context context) {
        if(context != null){
            context.registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }



    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())){
                //刷新的时候取系统语言
                LocaleManager.this.locale = getSystemLocale();
                Locale locale1 = locale;
                // Listeners receive the system locale even when an override is set, so what they
                // get can differ from getLocale; a null or empty list skips the loop.
                if (null != listeners && listeners.size() > 0) {
                    for (LocaleChangeListener loginStateChangeListener : listeners) {
                        loginStateChangeListener.onLocaleChanged(locale1);
                    }
                }
            }
        }
    };
    public static Locale getSystemLocale() {
        final Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //android7.0及以上语言设置
            locale = LocaleList.getDefault().get(0);
        }else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    public static volatile LocaleManager instance;

    public static LocaleManager getInstance() {
        if (instance == null) {
            synchronized (TimeTicker.class) {
                if (instance == null) {
                    instance = new LocaleManager(App.getContext());
                }
            }
        }
        return instance;
    }

    public List<LocaleChangeListener> listeners;

    public @NonNull Locale getLocale() {
        return overrideLocale == null ? locale : overrideLocale ;
    }

    public final @Nullable Locale getLocaleFromConfig2(){
        String locale1 = null;
        try {
           locale1 = ConfigPreferences.getInstance().getString("user_locale");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Locale locale = null;
        // An empty or missing value yields null, leaving getLocale on the system locale; a
        // non-empty string such as "fr" becomes a language-only Locale.
        if (!TextUtils.isEmpty(locale1)) {
            locale = new Locale(locale1);
        }
        return locale;
    }

    public static Context wrapContextWithLocale(Context context, @NonNull Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
        }
        return context.createConfigurationContext(configuration);
    }

    public interface LocaleChangeListener{
        void onLocaleChanged(@NonNull Locale locale);
    }
}
