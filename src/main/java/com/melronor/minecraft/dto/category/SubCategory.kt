/*
 * Parcelable subcategory pairing a nullable id with a nullable name.
 */
package com.melronor.minecraft.dto.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubCategory(
    val id: Int?,
    val name: String?
) : Parcelable
