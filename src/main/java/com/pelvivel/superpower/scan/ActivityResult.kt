/*
 * Makes a CropImageView.CropResult parcelable so a crop outcome can be passed between components.
 * writeToParcel writes eight fields, and the Parcel constructor reads them back in the same order.
 * The first and third super arguments are never written, so they are always null after
 * unparceling.
 */
package com.pelvivel.superpower.scan

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

open class ActivityResult : CropImageView.CropResult, Parcelable {

    /**
     * createFloatArray is asserted non-null, so cropPoints must not be null when written.
     */
    constructor(parcel: Parcel) : super(
        null,
        parcel.readParcelable<Uri>(Uri::class.java.classLoader),
        null,
        parcel.readParcelable<Uri>(Uri::class.java.classLoader),
        parcel.readSerializable() as Exception?,
        parcel.createFloatArray()!!,
        parcel.readParcelable<Rect>(Rect::class.java.classLoader),
        parcel.readParcelable<Rect>(Rect::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * This order must match the constructor's reads exactly, or every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(originalUri, flags)
        dest.writeParcelable(uri, flags)
        dest.writeSerializable(error)
        dest.writeFloatArray(cropPoints)
        dest.writeParcelable(wholeImageRect, flags)
        dest.writeParcelable(cropRect, flags)
        dest.writeInt(rotation)
        dest.writeInt(sampleSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityResult> {
        override fun createFromParcel(parcel: Parcel): ActivityResult {
            return ActivityResult(parcel)
        }

        override fun newArray(size: Int): Array<ActivityResult?> {
            return arrayOfNulls(size)
        }
    }
}
