package com.pelletro.float_recording;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelletro.float_recording.Page.Home;
import com.pelletro.float_recording.Page.Set;
import com.pelletro.float_recording.Utils.BaseActivity;

/**
 * Hosts the Home and Set tabs. Both fragments are added at once, because each looks its views up
 * in the activity; the tab bar shows one and hides the other.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private Fragment home;
    private Fragment set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        home = new Home();
        set = new Set();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, home)
                .add(R.id.main_content, set)
                .hide(set)
                .commit();
        findViewById(R.id.main_tab_home).setOnClickListener(this);
        findViewById(R.id.main_tab_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean showHome = v.getId() == R.id.main_tab_home;
        getSupportFragmentManager().beginTransaction()
                .show(showHome ? home : set)
                .hide(showHome ? set : home)
                .commit();
    }
}
