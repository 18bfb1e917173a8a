/*
 * Wraps a non-null category list as one Parcelable value.
 */
package com.melronor.minecraft.dto.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CategoryData(
    val data: List<Category>
): Parcelable
