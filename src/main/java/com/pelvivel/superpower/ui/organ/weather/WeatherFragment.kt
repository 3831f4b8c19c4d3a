/*
 * Shows seven mood pages in a ViewPager2 with a row of dot indicators. `onCreate` resolves the
 * date. `onViewCreated` then calls `initView`, which builds one WeatherItemFragment and one dot
 * for each mood in the same order, so page i matches dot i. `pagerCallBack` enables only the dot
 * of the selected page. `onDestroyView` unregisters the callback and clears `viewList`, so a
 * recreated view starts with an empty dot list and one registration.
 */
package com.pelvivel.superpower.ui.organ.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseFragment
import com.pelvivel.superpower.databinding.FragmentWeatherBinding
import com.luck.arrive.walkon.StringDecoder
import java.util.Date

class WeatherFragment : BaseFragment() {
    private var date: Date? = null
    private lateinit var binding: FragmentWeatherBinding
    
    companion object {
        private val PARAMS_DATE = StringDecoder.decode("")
        
        fun newInstance(date: Date?): WeatherFragment {
            val build = bundleOf(PARAMS_DATE to date)
            
            val fragment = WeatherFragment()
            fragment.arguments = build
            
            return fragment
        }
    }

    override fun initView() {
        super.initView()
        // The list order sets the page order, so RAIN is page 0.
        val moodList = listOf(
            WeatherMood.RAIN,
            WeatherMood.SUNNY,
            WeatherMood.GROGGY,
            WeatherMood.SNOWY,
            WeatherMood.CLOUDY,
            WeatherMood.CLOUDYTOSUNNY,
            WeatherMood.FOGGY
        )

        val fraList: MutableList<Fragment> = mutableListOf()
        // Each pass adds one page and one dot, which keeps `fraList` and `viewList` the same
        // length.
        moodList.forEachIndexed { index, weatherMood ->
            fraList.add(WeatherItemFragment.newInstance(weatherMood, date))

            val view = ImageView(context)
            binding.bottomContainer.addView(view)
            (view.layoutParams as LinearLayout.LayoutParams).also {
                // Dimensions are truncated to whole pixels by `toInt`.
                it.width = SuperPowerApplication.getInstance().resources
                    .getDimension(R.dimen.px8).toInt()
                it.height = SuperPowerApplication.getInstance().resources
                    .getDimension(R.dimen.px8).toInt()
                it.marginStart = SuperPowerApplication.getInstance().resources
                    .getDimension(R.dimen.px15).toInt()
                it.marginEnd = SuperPowerApplication.getInstance().resources
                    .getDimension(R.dimen.px15).toInt()
                view.layoutParams = it
                view.setImageResource(R.drawable.selector_weather_show_status_icon)
                // Only the first dot starts enabled, matching page 0, which is shown first.
                view.isEnabled = index == 0
            }
            viewList.add(view)
        }
        
        val bottomFraAdapter = WeatherItemFragAdapter(this, fraList)
        binding.vpPager.adapter = bottomFraAdapter
        binding.vpPager.registerOnPageChangeCallback(pagerCallBack)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null argument falls back to the current time, so every child page receives
        // a non-null date.
        date = arguments?.getSerializable(PARAMS_DATE) as Date? ?: Date()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWeatherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, `initView` would register the callback again on the next view creation,
        // and each page change would be handled twice.
        binding.vpPager.unregisterOnPageChangeCallback(pagerCallBack)
        viewList.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Dot views, indexed by page position.
     */
    private val viewList: MutableList<View> = mutableListOf()
    /**ViewPager的滑动监听事件，实时更新小点*/
    private val pagerCallBack:ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            // Guards against callbacks that arrive after the view is gone.
            if (view == null){
                return
            }
            // With seven dots, positions 0 to 6 are handled and any larger position is ignored.
            if(position > viewList.size - 1){
                return
            }
            // For position 2, the third dot is enabled and the other six are disabled.
            viewList.forEachIndexed { index, it -> it.isEnabled = position == index }
        }
    }
}
