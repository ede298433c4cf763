package com.selnevex.chat.util

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.selnevex.chat.app.App
import java.util.Locale

/** Country helpers for host cards. */
object CountryUtils {
    /**
     * The flag of an ISO 3166 country code: the drawable named "flag_<code>" (lower case) when the
     * app ships one, else null (no code, or no flag for it).
     */
    @JvmStatic
    fun getCountryFlag(countryCode: String?): Drawable? {
        if (countryCode.isNullOrEmpty()) return null
        val context = App.getContext()
        val id = context.resources.getIdentifier(
            "flag_" + countryCode.lowercase(Locale.ROOT), "drawable", context.packageName
        )
        return if (id != 0) ContextCompat.getDrawable(context, id) else null
    }
}
