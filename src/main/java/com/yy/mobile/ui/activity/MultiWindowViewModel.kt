/*
 * Tracks whether the current activity runs in multi-window mode and publishes each result to
 * subscribers. At construction it reads the real display size. A layout listener on the activity's
 * root view sends size changes to GlobalActivityManager. Below Android N it infers the mode by
 * comparing the activity size with the screen in both orientations; from N on, fireOneTimes asks
 * the activity directly. Each mode result may switch the touch core's clear-screen state and is
 * emitted on a BehaviorSubject, which replays the latest value to late subscribers.
 */
package com.yy.mobile.ui.activity

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.DisplayMetrics
import android.view.View

import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.uicore.ITouchCore

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.lang.reflect.Method

class MultiWindowViewModel : ViewModel() {

    private var lastLeft: Int = 0
    private var lastTop: Int = 0
    private var lastRight: Int = 0
    private var lastBottom: Int = 0
    var screentHeight: Int = 0
    var screentWidth: Int = 0
    /**
     * Callbacks whose bounds match the last ones seen are ignored, so only real size changes reach
     * updateActivitySize. Because the fields start at zero, an all-zero first layout is ignored
     * too.
     */
    private val onLayoutChangeListener =
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int,
                                            bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    MLog.info(TAG, "onLayoutChange# left:$left|top:$top|right:$right|bottom:$bottom")
                    MLog.info(TAG, "onLayoutChange# lastLeft:$lastLeft|lastTop:$lastTop|lastRight:$lastRight|lastBottom:$lastBottom")

                    if (!(left == lastLeft && top == lastTop && right == lastRight && bottom == lastBottom)) {
                        lastLeft = left
                        lastTop = top
                        lastRight = right
                        lastBottom = bottom
                        updateActivitySize(right - left, bottom - top)
                    }
                }

            }

    /**
     * Worked example on a 1080x1920 screen: an activity of 1080x1920 or 1920x1080 gives false,
     * while 1080x900 gives true. Below N every call emits a mode, even when it has not changed.
     */
    private fun updateActivitySize(width: Int, height: Int) {
        MLog.info(TAG, "statusBarHeight: ${ScreenUtil.getStatusBarHeight()} |NavigationBarHeight: ${ScreenUtil.getNavigationBarHeight()}")
        MLog.info(TAG, "screentHeight:$screentHeight" +"screentWidth: $screentWidth| activity height = $height activity width = $width")
        GlobalActivityManager.INSTANCE.forceUpdateCurrentActivitySize(width, height)
        // From N on, the system reports multi-window changes itself
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return
        }

        // Below N, an activity smaller than the screen, in either orientation, is taken as multi-window mode
        if ((screentWidth - width ==0 && screentHeight - height == 0) || (screentWidth - height == 0 && screentHeight - width == 0)) {
            onMultiWindowModeChanged(false)
        } else {
            onMultiWindowModeChanged(true)
        }
    }

    fun addActivityLayoutChangeLisenter(rootView: View) {
        // The posted call reports the measured size once after work already queued on the view,
        // and the listener reports later layout changes.
        rootView.post({updateActivitySize(rootView.measuredWidth, rootView.measuredHeight)})
        rootView.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    /**
     * Read from the touch core on the first mode change and never refreshed. Only when it is false
     * do mode changes switch clear-screen on or off.
     */
    var lastClearScreenSate: Boolean? = null
    private val broadcastDataStream = BehaviorSubject.create<Boolean>()
    fun register(): Observable<Boolean> {
        return broadcastDataStream
    }

    /**
     * Below N this emits nothing.
     */
    fun fireOneTimes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            onMultiWindowModeChanged(GlobalActivityManager.INSTANCE.currentActivity.isInMultiWindowMode)
        }
    }

    fun onMultiWindowModeChanged(isInMultiWindowMode:Boolean) {
        MLog.info(TAG, "onMultiWindowModeChanged: isInMultiWindowMode = $isInMultiWindowMode  ")
        if (lastClearScreenSate == null) {
            lastClearScreenSate = ICoreManagerBase.getCore(ITouchCore::class.java).getClearScreenSate()
        }
        // Entering multi-window from an unknown or false state turns clear-screen on. Leaving it
        // from an unknown or true state turns it off. A repeat of the same value leaves the core
        // alone but is still emitted.
        if ((this.isInMultiWindowMode == null || this.isInMultiWindowMode == false) && isInMultiWindowMode) {
            if (lastClearScreenSate == false) {
                ICoreManagerBase.getCore(ITouchCore::class.java).setClearScreenSate(true)
            }
        } else if ((this.isInMultiWindowMode == null || this.isInMultiWindowMode == true) && !isInMultiWindowMode) {
            if (lastClearScreenSate == false) {
                ICoreManagerBase.getCore(ITouchCore::class.java).setClearScreenSate(false)
            }
        }
        this.isInMultiWindowMode = isInMultiWindowMode
        broadcastDataStream.onNext(isInMultiWindowMode)
    }

    companion object {

        val TAG = "MultiWindowManager"
        /**
         * The activity overload and the fragment overload use different scopes, so a fragment gets
         * its own instance, not the activity's.
         */
        @JvmStatic
        fun get(ctx: FragmentActivity): MultiWindowViewModel = ViewModelProviders.of(ctx).get(MultiWindowViewModel::class.java)

        fun get(fragment: Fragment): MultiWindowViewModel = ViewModelProviders.of(fragment).get(MultiWindowViewModel::class.java)

    }

    /**
     * Null until the first mode change, which lets that first change count as entering or leaving.
     */
    private var isInMultiWindowMode: Boolean? = null

    /**
     * Below N this returns the last inferred value, or false before any layout has been reported.
     */
    fun isInMultiWindowMode() : Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return GlobalActivityManager.INSTANCE.currentActivity.isInMultiWindowMode
        }
        return isInMultiWindowMode?:false
    }

    init {
        val displayMetrics = DisplayMetrics()
        // A current activity must exist when the view model is created, since its display is read
        // here.
        val currentActivity = GlobalActivityManager.INSTANCE.currentActivity
        val display = currentActivity.windowManager.defaultDisplay
        // Real screen size including system decorations, read through reflection
        val c = Class.forName("android.view.Display")
        val method: Method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
        method.invoke(display, displayMetrics)
        screentHeight = displayMetrics.heightPixels
        screentWidth = displayMetrics.widthPixels
    }

    override fun onCleared() {
        super.onCleared()
    }
}
