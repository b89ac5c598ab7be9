@file:JvmName("PreferenceHelper")

package prefs

import android.content.SharedPreferences

/**
 * Stores one value in these preferences; the write is applied in the background.
 */
fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

fun SharedPreferences.putInt(key: String, value: Int) {
    edit().putInt(key, value).apply()
}
