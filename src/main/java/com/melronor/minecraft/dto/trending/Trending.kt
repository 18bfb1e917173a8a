/*
 * Holds an optional numeric id and a name for one trending entry and parcels them. The id goes out
 * as a presence flag plus its value, and the name goes out through writeString.
 */
package com.melronor.minecraft.dto.trending

import android.os.Parcel
import android.os.Parcelable

data class Trending(
        val id: Int?,
        val name: String?): Parcelable{

    companion object CREATOR : Parcelable.Creator<Trending> {
        override fun createFromParcel(parcel: Parcel): Trending {
            // The id is read before the name because writeToParcel writes it first; reading them
            // in the other order would misalign the parcel.
            val id = if (parcel.readInt() != 0) parcel.readInt() else null
            val name = parcel.readString()
            return Trending(
                    id,
                    name)
        }

        override fun newArray(size: Int): Array<Trending?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }?: parcel.writeInt(0)
        parcel.writeString(name)
    }
}
