/*
 * Supplies the main pager's four fragments, one for each position from 0 to 3.
 * FragmentStateAdapter creates each page when it is needed, under the given FragmentManager and
 * Lifecycle.
 */
package com.pelvivel.superpower.ui.adapter.page

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelvivel.superpower.ui.main.fragment.HomeFragment
import com.pelvivel.superpower.ui.main.fragment.SharkFragment
import com.pelvivel.superpower.ui.main.fragment.UserCenterFragment
import com.pelvivel.superpower.ui.question.ui.GameQuestionFragment

@SuppressLint("WrongConstant")
class MainPageAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        // Must match the positions handled in createFragment, because the pager only asks for
        // positions below this count.
        return 4
    }

    /**
     * Any position outside 0 to 3 falls back to a new HomeFragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HomeFragment.newInstance()
            1 -> GameQuestionFragment.newInstance()
            2 -> SharkFragment.newInstance()
            3 -> UserCenterFragment.getInstance()
            else -> HomeFragment.newInstance()
        }
    }
}
