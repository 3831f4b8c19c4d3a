/*
 * Shows weather moods in a RecyclerView, one row per pair of mood and day number.
 * onCreateViewHolder inflates an ItemMoodBinding row. onBindViewHolder then fills that row's
 * image, description and day text from the pair at its position.
 */
package com.pelvivel.superpower.ui.organ.weather.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.databinding.ItemMoodBinding
import com.pelvivel.superpower.ui.organ.weather.WeatherMood
import com.luck.arrive.walkon.StringDecoder

class MoodAdapter(private val list: List<Pair<WeatherMood?, Int>>) :
    RecyclerView.Adapter<MoodAdapter.ViewHolder>() {

    private val TAG = StringDecoder.decode("")

    companion object

    class ViewHolder(val binding: ItemMoodBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]

        // A null mood in the pair falls back to SUNNY, so every row still gets an image and a
        // description.
        val mood = item.first ?: WeatherMood.SUNNY

        holder.binding.ivMood.setImageResource(mood.moodImg)
        holder.binding.tvMoodDesc.setText(mood.moodDesc)
        // The pair's second value is formatted into the day-number string resource, which is read
        // through the application instance rather than the row's context.
        holder.binding.tvDayNum.setText(
            String.format(
                SuperPowerApplication.getInstance().getString(R.string.ape_central_day_num),
                item.second
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view to its parent itself.
        val binding = ItemMoodBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }
}
