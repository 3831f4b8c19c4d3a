/*
 * Each constant carries three resource ids and a display name; the background is the same colour
 * resource for all seven. The enum is parcelled by its constant name only, so the resources and
 * name come back from the constant itself.
 */
package com.pelvivel.superpower.ui.organ.weather

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.pelvivel.superpower.R

/** The seven moods of the diary, each told as a weather, with its picture, page background and name picture. */
enum class WeatherMood(
    @DrawableRes val moodImg: Int,
    @DrawableRes val bg: Int,
    @DrawableRes val fontImg: Int,
    val moodDesc: String,
) : Parcelable {
    RAIN(R.drawable.organ_mood_rain, R.color.organ_surface, R.drawable.organ_mood_rain, "Rain"),
    SUNNY(R.drawable.organ_mood_sunny, R.color.organ_surface, R.drawable.organ_mood_sunny, "Sunny"),
    GROGGY(R.drawable.organ_mood_groggy, R.color.organ_surface, R.drawable.organ_mood_groggy, "Groggy"),
    SNOWY(R.drawable.organ_mood_snowy, R.color.organ_surface, R.drawable.organ_mood_snowy, "Snowy"),
    CLOUDY(R.drawable.organ_mood_cloudy, R.color.organ_surface, R.drawable.organ_mood_cloudy, "Cloudy"),
    CLOUDYTOSUNNY(R.drawable.organ_mood_cloudy_to_sunny, R.color.organ_surface, R.drawable.organ_mood_cloudy_to_sunny, "Clearing up"),
    FOGGY(R.drawable.organ_mood_foggy, R.color.organ_surface, R.drawable.organ_mood_foggy, "Foggy");

    override fun describeContents(): Int = 0

    /**
     * Writes only the constant's name, so reading the parcel back needs a constant of the same
     * name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeatherMood> {
            // valueOf throws on a null or unknown name, so a parcel not written by writeToParcel
            // fails here.
            override fun createFromParcel(source: Parcel): WeatherMood = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<WeatherMood?> = arrayOfNulls(size)
        }
    }
}
