/*
 * Lets Room store string lists by turning them into JSON text and back with Gson.
 */
package com.melronor.minecraft.dto.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MCPEConverter {
    companion object {

        @TypeConverter
        @JvmStatic
        fun arrayToString(list: ArrayList<String>): String =
            Gson().toJson(list)

        @TypeConverter
        @JvmStatic
        fun stringToArray(string: String): ArrayList<String> {
            // The TypeToken keeps the ArrayList<String> element type, which a plain class literal
            // would erase.
            val type = object : TypeToken<ArrayList<String>>() {}.type
            return Gson().fromJson(string, type)
        }
    }
}
