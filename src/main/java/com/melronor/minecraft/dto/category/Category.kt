/*
 * Parcelable category with optional id, name, image and nested subcategory list.
 */
package com.melronor.minecraft.dto.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Category(
    val id: Int?,
    val name: String?,
    val image: String?,
    val sub_category: List<SubCategory>?
) : Parcelable
