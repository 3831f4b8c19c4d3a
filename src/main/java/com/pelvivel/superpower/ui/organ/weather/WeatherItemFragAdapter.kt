/*
 * Serves a prebuilt fragment list to ViewPager2, so the page count is the list size and page i is
 * `list[i]`.
 */
package com.pelvivel.superpower.ui.organ.weather

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class WeatherItemFragAdapter(fragment: Fragment, val list: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int) = list[position]

    override fun getItemCount() = list.size

}
