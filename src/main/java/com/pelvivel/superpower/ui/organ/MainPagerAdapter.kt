/*
 * Feeds ViewPager2 a fixed list of fragments given by the caller, so the page count always equals
 * the list size.
 */
package com.pelvivel.superpower.ui.organ

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainPagerAdapter(
    private val fragmentArray: List<Fragment>,
    activity: FragmentActivity,
) : FragmentStateAdapter(activity) {
    /**
     * Hands back the instance held in the list instead of building a new one, and a position
     * outside the list throws.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentArray[position]
    }

    override fun getItemCount(): Int {
        return fragmentArray.size
    }
}
