package com.melberex.rescue.ui.activities;

import android.os.Bundle;

import com.melberex.rescue.R;
import com.melberex.rescue.ui.fragments.SettingsFragment;

/**
 * Technician's settings screen: hosts SettingsFragment, which the dispatcher app shows as a tab.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_setting_container, new SettingsFragment()).commit();
        }
    }
}
