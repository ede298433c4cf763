package com.selnevex.chat.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats this date with a SimpleDateFormat pattern in the default locale and time zone.
 */
fun Date.formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
