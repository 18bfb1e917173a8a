package com.melronor.minecraft.dto.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * All fields are nullable; image and counts may be absent per item.
 */
@Parcelize
data class MCPEItem(
    val id: Int?,
    val image: ArrayList<String>?,
    val name: String?,
    val time_create: String?,
    val version: String?,
    val download: Int?,
    val like: Int?,
    val description: String?,
    val file: String?,
    val type_file: String?,
    val name_file: String?
) : Parcelable
