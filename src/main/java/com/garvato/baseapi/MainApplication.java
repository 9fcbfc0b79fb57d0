/*
 * Sets up process-wide state at startup: the activity tracker starts receiving lifecycle
 * callbacks, and the touch core is registered so it can be looked up by its interface.
 */
package com.garvato.baseapi;

import android.app.Application;

import com.garvato.core.ICoreManagerBase;
import com.garvato.core.uicore.ITouchCore;
import com.garvato.core.uicore.TouchCoreImpl;
import com.yy.mobile.ui.activity.GlobalActivityManager;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(GlobalActivityManager.INSTANCE);
        ICoreManagerBase.addCore(ITouchCore.class, new TouchCoreImpl());
    }
}
