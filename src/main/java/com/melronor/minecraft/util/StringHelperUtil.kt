package com.melronor.minecraft.util

object StringHelperUtil {
    /**
     * Expects a bracketed list like "[a.png, b.png]", giving ["a.png","b.png"]; null or "[]" gives
     * an empty list, and input shorter than two characters throws.
     */
    fun stringImageToList(input: String?): List<String> {
        val trimInput = input?.substring(1, input.length - 1)
        val result = trimInput?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val listImage = arrayListOf<String>()
        result?.forEach {
            listImage.add(it)
        }
        return listImage
    }
}
