/*
 * Carries one integer image value, img, for an ad space.
 */
package com.melronor.minecraft.dto

data class AdsSpace(
    val img: Int
)
