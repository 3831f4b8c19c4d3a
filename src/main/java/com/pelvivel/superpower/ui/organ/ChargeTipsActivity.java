/*
 * Inflates the tips layout with view binding and wires only the back image to finish; the page
 * keeps no state and loads no data.
 */
package com.pelvivel.superpower.ui.organ;

import android.os.Bundle;

import com.pelvivel.superpower.common.core.base.BaseActivity;
import com.pelvivel.superpower.databinding.ActivityChargeTipsBinding;

/** Tips for charging the battery well, opened from the battery card. */
public class ChargeTipsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChargeTipsBinding binding = ActivityChargeTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
    }
}
