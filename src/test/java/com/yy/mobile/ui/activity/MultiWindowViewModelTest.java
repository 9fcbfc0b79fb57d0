/*
 * Robolectric tests of the view model behind multi-window handling, run through the real launcher
 * activity and application. Each test pokes the decor view's layout, the model's mode callback or
 * the activity's callback. It then checks the model, the process-wide GlobalActivityManager and
 * the touch core's clear-screen flag.
 */
package com.yy.mobile.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;

import com.garvato.core.ICoreManagerBase;
import com.garvato.core.uicore.ITouchCore;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app from its manifest's launcher entry, as the system does, and drives its jobs. */
@RunWith(RobolectricTestRunner.class)
public class MultiWindowViewModelTest {
    private final GlobalActivityManager manager = GlobalActivityManager.INSTANCE;
    private MainActivity activity;
    private MultiWindowViewModel model;
    private ITouchCore touchCore;
    private View root;

    @Before
    public void startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast fails unless the manifest's launcher is MainActivity, and a missing launcher
        // leaves launch null; setup drives the activity through to resumed.
        activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        model = MultiWindowViewModel.get(activity);
        // The application's onCreate registered this core; put replaces any earlier entry under
        // the same key.
        touchCore = ICoreManagerBase.getCore(ITouchCore.class);
        root = activity.getWindow().getDecorView();
    }

    @Test
    public void appStartsWithItsModelHoldingTheScreenSize() {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // Real metrics include the system bars, so the model's size must match the whole display.
        assertEquals(real.widthPixels, model.getScreentWidth());
        assertEquals(real.heightPixels, model.getScreentHeight());
    }

    @Test
    public void getGivesOneModelPerActivityAndOneForAFragment() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertSame(model, MultiWindowViewModel.get(activity));
        assertNotSame(model, MultiWindowViewModel.Companion.get(fragment));
    }

    @Test
    public void sizesReachTheManagerOnlyWhenTheBoundsChange() {
        assertEquals(model.getScreentHeight(), manager.currentActivityHeight);
        manager.forceUpdateCurrentActivitySize(0, 0);
        root.requestLayout();
        // After the sizes are zeroed, a layout pass with unchanged bounds must push nothing, so
        // the width stays 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, manager.currentActivityWidth);
        // Bounds of 100 by 200 are new, so the manager receives width 100 and height 200.
        root.layout(0, 0, 100, 200);
        assertEquals(100, manager.currentActivityWidth);
        assertEquals(200, manager.currentActivityHeight);
    }

    @Test
    public void belowNASizeSmallerThanTheScreenIsMultiWindow() {
        // With SDK_INT forced to M, the expected mode follows only from comparing the layout size
        // with the screen size.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        assertFalse(model.isInMultiWindowMode());
        root.layout(0, 0, 100, 200);
        assertTrue(model.isInMultiWindowMode());
        root.layout(0, 0, model.getScreentWidth(), model.getScreentHeight());
        assertFalse(model.isInMultiWindowMode());
        // Swapped width and height still fill the screen, so this is not multi-window either.
        root.layout(0, 0, model.getScreentHeight(), model.getScreentWidth());
        assertFalse(model.isInMultiWindowMode());
    }

    @Test
    public void clearScreenFollowsRealModeChangesAndEachIsBroadcast() {
        model.onMultiWindowModeChanged(true);
        assertTrue(touchCore.getClearScreenSate());
        model.onMultiWindowModeChanged(false);
        assertFalse(touchCore.getClearScreenSate());
        // A flag set by hand must survive the next call, which repeats the false mode.
        touchCore.setClearScreenSate(true);
        TestObserver<Boolean> modes = model.register().test();
        model.onMultiWindowModeChanged(false);
        assertTrue(touchCore.getClearScreenSate());
        model.onMultiWindowModeChanged(true);
        // Two calls give three expected values, so one false arrives before the calls; the
        // repeated false call still emits.
        modes.assertValues(false, false, true);
    }

    @Test
    public void clearScreenThatWasOnIsLeftAlone() {
        touchCore.setClearScreenSate(true);
        model.onMultiWindowModeChanged(false);
        assertTrue(touchCore.getClearScreenSate());
        touchCore.setClearScreenSate(false);
        // Here entering multi-window leaves a hand-cleared flag false, unlike the first call of
        // the previous test.
        model.onMultiWindowModeChanged(true);
        assertFalse(touchCore.getClearScreenSate());
    }

    @Test
    public void theActivitysModeChangeReachesTheModel() {
        // Set first, so the activity itself reports multi-window when its callback reaches the
        // model.
        shadowOf(activity).setInMultiWindowMode(true);
        activity.onMultiWindowModeChanged(true);
        assertTrue(model.isInMultiWindowMode());
        assertTrue(touchCore.getClearScreenSate());
    }
}
