/*
 * Keeps the clear-screen flag in one field, which starts false; the setter only assigns it, and
 * nothing else reacts.
 */
package com.garvato.core.uicore;

public class TouchCoreImpl implements ITouchCore {
    private boolean clearScreen;

    @Override
    public boolean getClearScreenSate() {
        return clearScreen;
    }

    @Override
    public void setClearScreenSate(boolean clearScreen) {
        this.clearScreen = clearScreen;
    }
}
