/*
 * Stores app settings in a private SharedPreferences file named "configuration" behind one lazily
 * created shared instance. Typed getters read a key and fall back to a per-key default from the
 * map filled in init, so the type of each key's default decides which getter may read it. The put
 * methods write through apply, which updates memory at once and disk later. Listeners are wrapped
 * in adapters kept in a map, so removal can unregister the same adapter object that was
 * registered.
 */
package com.selnevex.chat.data.local

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import com.selnevex.chat.app.App
import java.util.HashMap

class ConfigPreferences private constructor(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences("configuration", Context.MODE_PRIVATE);
    /**
     * Fallback for the getters when a key was never stored. The getters cast this value, so its
     * Kotlin type must match the getter used: 0L works only with getLong, and 0 works only with
     * getInt.
     */
    private val defaults = mutableMapOf<String, Any>();
    /**
     * Maps each caller's listener to the adapter actually registered, so removeListener can
     * unregister that exact object. SharedPreferences holds registered listeners only weakly, so
     * this map also keeps each adapter alive.
     */
    private val listeners = HashMap<PreferenceListener, OnSharedPreferenceChangeListener>();

    /**
     * Defaults can be read before anything is written; for example, "is_sight" reads true and
     * "main_monitor_interval" reads 30 on a fresh install.
     */
    init {
        defaults["is_open_translate"] = false;
        defaults["message_soft_input_height"] = 0;
        defaults["blur_switcher"] = false;
        defaults["home_create_times"] = 0;
        defaults["rate_showed"] = false;
        defaults["video_gift_guide_has_show"] = false;
        defaults["fcm_push_token"] = "";
        defaults["is_show_first_rush_dialog"] = false;
        defaults["is_show_message_chat"] = false;
        defaults["free_message_use_count"] = 0;
        defaults["free_message_used"] = false;
        defaults["latest_report_build_config_time"] = 0L;
        defaults["profile_gender"] = "";
        defaults["profile_country_code"] = "";
        defaults["main_monitor_interval"] = 30;
        defaults["main_monitor_firstframe"] = 10;
        defaults["main_monitor_quality"] = 50;
        defaults["has_log_apps_flyer_attribution"] = false
        defaults["last_success_payment"] = ""
        defaults["login_channel"] = "visitor"
        defaults["has_record_facebook_billing"] = false;
        defaults["user_locale"] = ""
        defaults["app_version_code"] = 0
        defaults["clipboard_migrate_enabled"] = true
        defaults["permission_prompt"] = false
        defaults["new_version_login"] = false
        defaults["home_tab_config"] = ""
        defaults["count_achieved_level"] = 0
        defaults["first_enter_home"] = 0L
        defaults["last_prompt_version"] = 0
        defaults["current_activity_config"] = ""
        defaults["home_tab_order"] = 0
        defaults["friend_relationship"] = ""
        defaults["get_coins"] = false
        defaults["can_get_free_coins"] = false
        defaults["is_sight"] = true
        defaults["has_faceu_click_like"] = false
        defaults["has_show_register_age"] = false
        defaults["is_first_time_show_friend_tip_dialog"] = true
        defaults["face_vip_dialog_show_day"] = 0
        defaults["is_show_vip"] = false
        defaults["vip_recommend_show_time"] = 0
        defaults["have_show_vip_recommend"] = false
        defaults["is_vip_user"] = false
        defaults["agreed_to_terms_of_service"] = false
        defaults["has_show_language_tab"] = false
        defaults["binded"] = false
        defaults["first_show_reward_dialog"] = false
        defaults["aib_last_day_time"] = 0L
        defaults["aib_last_day_count"] = 0
        defaults["last_prompt_version"] = 0
    }

    /**
     * A key with no default casts null to String?, so the result is null when nothing was stored;
     * "fcm_push_token" instead yields an empty string.
     */
    fun getString(key: String): String? = preferences.getString(key, defaults[key] as String?);

    /**
     * Needs a Long default: "first_enter_home" yields 0L, while a key with an Int default such as
     * "home_tab_order", or with no default, fails the non-null Long cast.
     */
    fun getLong(key: String): Long = preferences.getLong(key, defaults[key] as Long);

    fun getInt(key: String): Int = preferences.getInt(key, defaults[key] as Int);

    /**
     * Has no default map entry; returns null when the key is absent.
     */
    fun getStringSet(key: String?): MutableSet<String>? = preferences.getStringSet(key, null)

    /**
     * Removes the entry under the map's lock, then unregisters outside it; a listener that was
     * never added yields null, and nothing is unregistered.
     */
    fun removeListener(listener: PreferenceListener) {
        val onSharedPreferenceChangeListener = synchronized(listeners) {
            listeners.remove(listener)
        }
        // Unregister the adapter that was registered for this listener
        if (onSharedPreferenceChangeListener != null) {
            preferences?.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        }
    }

    /**
     * Like the other put methods, this uses apply, so the value is visible to getters immediately
     * and registered adapters are notified.
     */
    fun putString2(key: String?, value: String?) {
        preferences.edit().putString(key, value).apply();
    }


    fun putInt2(key: String?, value: Int) {
        preferences.edit().putInt(key, value).apply();
    }

    fun putLong2(key: String?, value: Long) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * The non-null assertion throws when the key has no default in the map, even if a stored value
     * exists.
     */
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, (defaults[key] as Boolean?)!!);

    fun putBoolean2(key: String?, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply();
    }

    fun putStringSet2(key: String?, value: MutableSet<String>?) {
        preferences.edit().putStringSet(key, value).apply();
    }

    /**
     * Wraps the listener in a fresh adapter, records it under the lock, then registers that
     * adapter with SharedPreferences.
     */
    fun addListener(listener: PreferenceListener) {
        val onSharedPreferenceChangeListener = ListenerAdapter(listener)
        synchronized(listeners) {
            listeners.put(listener, onSharedPreferenceChangeListener)
        }
        preferences?.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }


    /**
     * Carries only the changed key, not its value; listeners read the new value back through the
     * getters.
     */
    class PreferenceChangedEvent(override val key: String?) : PreferenceEvent<Any>(key)

    open class PreferenceEvent<T>(open val key: String?);

    /**
     * Forwards each SharedPreferences callback as a PreferenceChangedEvent and ignores the
     * preferences argument.
     */
    class ListenerAdapter(private val listener: PreferenceListener) : OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            listener.onPreferenceChanged(PreferenceChangedEvent(key))
        }
    }

    interface PreferenceListener {
        fun onPreferenceChanged(event: PreferenceEvent<Any>);
    };

    /**
     * Double-checked locking on the class object: the volatile field makes a fully built instance
     * visible to other threads, and the second null check inside the lock stops two racing threads
     * from each creating one.
     */
    companion object ConfigPreferencesFactory {

        @Volatile
        private var instance: ConfigPreferences? = null;


        @JvmStatic
        fun getInstance(): ConfigPreferences {
            if (peekInstance() == null) {
                synchronized(ConfigPreferences::class.java) {
                    if (peekInstance() == null) {
                        val context = App.getContext();
                        setInstance(ConfigPreferences(context))
                    }
                }
            }
            return peekInstance()!!;
        }

        fun peekInstance(): ConfigPreferences? {
            return instance;
        }

        /**
         * Replaces the shared instance; passing null makes the next getInstance call build a new
         * one from App.getContext().
         */
        fun setInstance(configPreferences: ConfigPreferences?) {
            instance = configPreferences;
        }
    };

}
