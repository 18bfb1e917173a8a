/*
 * Carries paging metadata (total, page size, and current, last, next and previous page numbers)
 * and moves it through Android Parcels, with every field nullable. writeToParcel writes each field
 * as a presence flag, 1 or 0, followed by the value only when the flag is 1. createFromParcel
 * reads the fields back in the same order, so the two methods must change together.
 */
package com.melronor.minecraft.dto.model

import android.os.Parcel
import android.os.Parcelable

data class Paginate (
        val total: Int?,
        val per_page: Int?,
        val current_page: Int?,
        val last_page: Int?,
        val next: Int?,
        val prev: Int?): Parcelable {

    companion object CREATOR : Parcelable.Creator<Paginate> {
        override fun createFromParcel(parcel: Parcel): Paginate {
            // The flag is read first, and a value follows only when it is non-zero: the ints 1, 20
            // give 20, while a lone 0 gives null and consumes nothing more.
            val total = if (parcel.readInt() != 0) parcel.readInt() else null
            val per_page = if (parcel.readInt() != 0) parcel.readInt() else null
            val current_page = if (parcel.readInt() != 0) parcel.readInt() else null
            val last_page = if (parcel.readInt() != 0) parcel.readInt() else null
            val next = if (parcel.readInt() != 0) parcel.readInt() else null
            val prev = if (parcel.readInt() != 0) parcel.readInt() else null
            return Paginate(
                    total,
                    per_page,
                    current_page,
                    last_page,
                    next,
                    prev)
        }

        override fun newArray(size: Int): Array<Paginate?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The field order here must match createFromParcel. A null field writes only 0; a set
        // field writes 1 and then its value.
        total?.let {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }?: parcel.writeInt(0)
        per_page?.let {
            parcel.writeInt(1)
            parcel.writeInt(per_page)
        }?: parcel.writeInt(0)
        current_page?.let {
            parcel.writeInt(1)
            parcel.writeInt(current_page)
        }?: parcel.writeInt(0)
        last_page?.let {
            parcel.writeInt(1)
            parcel.writeInt(last_page)
        }?: parcel.writeInt(0)
        next?.let {
            parcel.writeInt(1)
            parcel.writeInt(next)
        }?: parcel.writeInt(0)
        prev?.let {
            parcel.writeInt(1)
            parcel.writeInt(prev)
        }?: parcel.writeInt(0)
    }
}
