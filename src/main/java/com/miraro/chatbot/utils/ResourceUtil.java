package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Looks the support screens' resources up by name (aihelp_* layouts, ids, strings, drawables), so
 * the module needs no R class; and switches the resources' locale to the support language.
 * Callers also use the name ResourceUtil.
 */
public final class ResourceUtil {
    private static Locale locale;

    private ResourceUtil() {
    }

    /** Resets the chosen locale (the device's is used until setLocale). */
    public static void init() {
        locale = null;
    }

    /** The id of resource {@code name} of {@code type} ("id", "layout", "string", "drawable"…), or 0. */
    public static int getResourceId(Context context, String type, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getLayout(Context context, String name) {
        return getResourceId(context, "layout", name);
    }

    public static void setLocale(Context context, Locale newLocale) {
        if (context == null || newLocale == null) {
            return;
        }
        locale = newLocale;
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(newLocale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** A language tag such as "en", "zh_CN" or "pt-BR". */
    public static void setLocale(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        setLocale(context, Locale.forLanguageTag(language.replace('_', '-')));
    }

    /** String {@code id} in {@code language}, without changing the context's own locale. */
    public static String getLocalizedString(Context context, String language, int id) {
        if (context == null || id == 0) {
            return "";
        }
        if (TextUtils.isEmpty(language)) {
            return context.getString(id);
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(language.replace('_', '-')));
        return context.createConfigurationContext(config).getString(id);
    }

    public static Locale getLocale() {
        return locale;
    }
}
