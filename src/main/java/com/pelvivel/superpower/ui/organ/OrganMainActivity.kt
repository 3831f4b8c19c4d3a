/*
 * Hosts the app's four tabs in a ViewPager2 with a bottom navigation menu kept in step both ways.
 * initView builds the menu from featureList using each entry's index as the item id, so item id
 * and page position are the same number. Selecting an item moves the pager, and onPageSelected
 * checks the matching item. Swiping is switched off, so pages change only through the menu.
 */
package com.pelvivel.superpower.ui.organ

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityOrganMainTabBinding
import com.pelvivel.superpower.scan.ui.ScanFragment
import com.pelvivel.superpower.ui.happy.HappyFragment
import com.luck.arrive.walkon.setupStatusBar

@BindStatusBar
class OrganMainActivity : BaseActivity() {
    /**
     * Lazy so inflation happens on first use in onCreate, when layoutInflater is available.
     */
    private val binding: ActivityOrganMainTabBinding by lazy {
        ActivityOrganMainTabBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupStatusBar(this, false)
        initView()
    }

    /**
     * Checks only when not already checked; the item listener also skips setCurrentItem when the
     * id equals the current page, so the two directions do not keep retriggering each other.
     */
    private val pagerChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val menuItem = binding.bottomView.menu.getItem(position)
            if (!menuItem.isChecked) {
                menuItem.isChecked = (true)
            }
        }
    }

    /**
     * Each entry is fragment, tab title and selector icon, and list order is the page order, e.g.
     * index 1 is the scan tab. Being lazy, the four fragments are created once per activity
     * instance.
     */
    private val featureList: List<Triple<Fragment, String, Int>> by lazy {
        listOf(
            Triple(
                OrganHomeStepFragment.Companion.create(),
                SuperPowerApplication.getInstance().resources.getString(R.string.bottom_home),
                R.drawable.bottom_home_selector
            ),
            Triple(
                ScanFragment.create(),
                SuperPowerApplication.getInstance().resources.getString(R.string.tab_scan),
                R.drawable.bottom_scan_selector
            ),
            Triple(
                HappyFragment.newInstance(),
                SuperPowerApplication.getInstance().resources.getString(R.string.tab_happy),
                R.drawable.bottom_happy_selector
            ),
            Triple(
                OrganSettingFragment.newInstance(),
                SuperPowerApplication.getInstance().resources.getString(R.string.tab_setting),
                R.drawable.bottom_setting_selector
            )
        )
    }

    private fun initView() {
        binding.vpContent.setUserInputEnabled(false)

        val fragmentList = featureList.map {
            it.first
        }
        // Adds items with group 0, the index as item id and order 0, so the menu keeps insertion
        // order.
        featureList.forEachIndexed { index, triple ->
            binding.bottomView.menu.add(0, index, 0, triple.second).setIcon(triple.third)
        }
        val adapter = MainPagerAdapter(fragmentList, this@OrganMainActivity)
        binding.vpContent.adapter = (adapter)
        binding.vpContent.registerOnPageChangeCallback(pagerChangeListener)

        // Returning true marks the tapped item as selected; the pager scrolls smoothly to page id.
        binding.bottomView.setOnItemSelectedListener {
            val id = it.itemId
            if (id != binding.vpContent.currentItem) {
                binding.vpContent.setCurrentItem(id, true)
            }
            true
        }
    }

    /**
     * Removes the page callback before the activity is torn down.
     */
    override fun onDestroy() {
        binding.vpContent.unregisterOnPageChangeCallback(pagerChangeListener)
        super.onDestroy()
    }
}
