/*
 * Defers setup to the first onResume: initData runs once per fragment instance, initView runs once
 * per created view, and onLazyResume runs on every resume.
 */
package com.pelvivel.superpower.common.core.base

import android.os.Bundle
import android.view.View

/**
 * des: 懒加载
 */
abstract class BaseLayFragment : BaseFragment() {
    private var isLoaded = false
    open fun onLazyResume() {

    }

        private var isViewBound = false

    final override fun onResume() {
        super.onResume()
        if (!isLoaded) {

            initData()
            isLoaded = true
        }

        if (!isViewBound) {
            initView()
            isViewBound = true
        }

        onLazyResume()


    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting the flag gives a recreated view initView on its next resume, while initData is
        // not repeated.
        isViewBound = false
    }
}
