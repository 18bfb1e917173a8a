/*
 * Room entity, also Parcelable, holding one item's images, name, version, counts, description and
 * file details.
 */
package com.melronor.minecraft.dto.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Entity
@Parcelize
data class MCPEItem(
    @PrimaryKey val id: Int?,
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
