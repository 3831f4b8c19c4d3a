/*
 * Shows one WeatherFragment for an optional date. `start` puts the date into an inner bundle and
 * stores that bundle on the intent. `onCreate` and `onNewIntent` both unpack the bundle into
 * `date` and only then call `replaceFragment`. That order matters because the fragment is built
 * from whatever `date` holds at that moment.
 */
package com.pelvivel.superpower.ui.organ.weather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityOrganMainNewBinding
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.setupStatusBar
import java.util.Date

@BindStatusBar
class WeatherActivity : BaseActivity() {
    private var date: Date? = null
    companion object{
        private val PARAMS_DATE = StringDecoder.decode("")
        private val PARAMS_BUNDLE = StringDecoder.decode("")

        fun start(context: Context, date: Date?){
            // A null date is stored as null, and reading it back yields null.
            val build = bundleOf(PARAMS_DATE to date)
            val intent = Intent(context, WeatherActivity::class.java)
            intent.putExtra(PARAMS_BUNDLE, build)
            context.startActivity(intent)
        }
    }
    private fun replaceFragment() {
        val weatherFragment = WeatherFragment.newInstance(date)
        // `replace` drops any earlier fragment in the container, so each call leaves exactly one
        // weather page. `commitAllowingStateLoss` commits even after state is saved, at the risk
        // of losing the change.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_fragment_container, weatherFragment)
            .show(weatherFragment)
            .commitAllowingStateLoss()
    }
    private val binding by lazy {
        ActivityOrganMainNewBinding.inflate(layoutInflater)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupStatusBar(false)
        // If the intent has no bundle, `date` stays null and the fragment falls back to its own
        // default.
        intent.getBundleExtra(PARAMS_BUNDLE)?.let {
            date = it.getSerializable(PARAMS_DATE) as Date?
        }
        replaceFragment()
    }
    
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // When the parameter has no bundle, the previous `date` is kept and a fresh fragment is
        // still built with it.
        intent?.getBundleExtra(PARAMS_BUNDLE)?.let {
            date = it.getSerializable(PARAMS_DATE) as Date?
        }
        replaceFragment()
    }
}
