/*
 * Default for the creation extras of a HasDefaultViewModelProviderFactory. It always returns the
 * shared CreationExtras.Empty instance, whatever owner is given.
 */
package com.luck.arrive.walkon;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * HasDefaultViewModelProviderFactory#getDefaultViewModelCreationExtras 的默认实现
 */
public final class ViewModelDefaults {
    @NonNull
    public static CreationExtras $default$getDefaultViewModelCreationExtras(HasDefaultViewModelProviderFactory _this) {
        return CreationExtras.Empty.INSTANCE;
    }
}
