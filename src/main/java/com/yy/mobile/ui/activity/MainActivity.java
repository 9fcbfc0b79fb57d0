/*
 * Launcher activity that hands its decor view to its own view model on creation, and notifies that
 * model on every multi-window mode change.
 */
package com.yy.mobile.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** The launcher: its window's root view reports the activity's size to its view model. */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiWindowViewModel.get(this).addActivityLayoutChangeLisenter(getWindow().getDecorView());
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Runs after super, so the framework's own handling has finished first.
        MultiWindowViewModel.get(this).fireOneTimes();
    }
}
