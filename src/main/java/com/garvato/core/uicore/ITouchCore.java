/*
 * Contract for reading and setting a single clear-screen flag.
 */
package com.garvato.core.uicore;

public interface ITouchCore {
    boolean getClearScreenSate();

    void setClearScreenSate(boolean clearScreen);
}
