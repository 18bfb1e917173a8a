/*
 * Wraps one private Android preferences file named "minecraft" with typed properties for a
 * first-launch flag, a push-registration flag and a push token. Each property reads or writes
 * through private helpers keyed by the Key enum's constant names, and writes go through apply, so
 * they are committed asynchronously.
 */
package com.melronor.minecraft.util

import android.content.Context

class SharedPreferences(private val context: Context) {
    companion object {
        private var instance: SharedPreferences? = null
        private const val SHARED_PREFERENCE_NAME = "minecraft"
        /**
         * Keeps the first context passed in for the life of the process; contexts passed by later
         * callers are ignored.
         */
        fun getInstance(context: Context): SharedPreferences {
            instance = instance ?: SharedPreferences(context)
            return instance!!
        }

    }

    /**
     * The constant names are the stored keys, so renaming one loses the value saved under the old
     * name.
     */
    private enum class Key {
        REGISTER_PUSH_NOTIFICATION,
        TOKEN_PUSH_NOTIFICATION,
        FIRST_TIME_OPEN_APP,
    }

    private val sharedPreferences: android.content.SharedPreferences by lazy {
        context.getSharedPreferences(
            SHARED_PREFERENCE_NAME,
            Context.MODE_PRIVATE
        )
    }


    private fun getString(key: Key, value: String?): String? {
        return sharedPreferences.getString(key.name, value)
    }

    private fun setString(key: Key, value: String?) {
        sharedPreferences.edit().putString(key.name, value).apply()
    }

    private fun getBoolean(key: Key, value: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key.name, value)
    }

    private fun setBoolean(key: Key, value: Boolean) {
        sharedPreferences.edit().putBoolean(key.name, value).apply()
    }


    var firstTimeOpenApp: Boolean
        get() {
            return getBoolean(Key.FIRST_TIME_OPEN_APP, false)
        }
        set(value) {
            setBoolean(Key.FIRST_TIME_OPEN_APP, value)
        }

    var registerPushNotification: Boolean
        get() {
            return getBoolean(Key.REGISTER_PUSH_NOTIFICATION, false)
        }
        set(value) {
            setBoolean(Key.REGISTER_PUSH_NOTIFICATION, value)
        }

    var pushNotifyToken: String?
        get() {
            // An unset token reads as an empty string, not null.
            return getString(Key.TOKEN_PUSH_NOTIFICATION, "")
        }
        set(value) {
            setString(Key.TOKEN_PUSH_NOTIFICATION, value)
        }

}
