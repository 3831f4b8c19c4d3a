package com.luck.arrive.walkon

import androidx.viewbinding.ViewBinding

/** Holds a fragment's view binding; FragmentBindingDelegateDestroyObserver clears it when the view goes. */
open class FragmentBindingDelegate {
    var value: ViewBinding? = null
}
