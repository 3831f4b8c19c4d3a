package com.pelvivel.superpower.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.arrive.walkon.StringDecoder;
import com.luck.arrive.walkon.WidgetHelper;
import com.pelvivel.superpower.R;

/** The "add the home widget" guide the user centre opens: a line that, tapped, asks the launcher to pin the widget. */
public class WFBHWidgetGuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView add = new TextView(this);
        add.setText(R.string.widget_guide_add);
        add.setGravity(Gravity.CENTER);
        add.setOnClickListener(v -> {
            String from = getIntent().getStringExtra(StringDecoder.decode(""));
            WidgetHelper.INSTANCE.requestAdd(this, from == null ? "" : from);
            finish();
        });
        setContentView(add);
    }
}
