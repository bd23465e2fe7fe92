/*
 * Holds a course's id, name, image, price and free flag and implements Parcelable by hand, so
 * writeToParcel and BizInfoCreator must handle the fields in the same order.
 */
package com.ixdalio.payment.api

import android.os.Parcel
import android.os.Parcelable

data class BizInfoModel(
    val courseId: String,
    val courseName: String,
    val courseImage: String,
    val coursePrice: Double,
    val isFree: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(courseId)
        out.writeString(courseName)
        out.writeString(courseImage)
        out.writeDouble(coursePrice)
        // isFree is stored as 1 for true and 0 for false.
        out.writeInt(if (isFree) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = BizInfoCreator()
    }

    class BizInfoCreator : Parcelable.Creator<BizInfoModel> {
        /**
         * Any non-zero int reads back as true, and a null string fails at the !! with a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): BizInfoModel {
            return BizInfoModel(
                courseId = parcel.readString()!!,
                courseName = parcel.readString()!!,
                courseImage = parcel.readString()!!,
                coursePrice = parcel.readDouble(),
                isFree = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<BizInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
