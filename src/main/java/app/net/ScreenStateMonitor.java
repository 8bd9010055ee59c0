/*
 * Tracks the screen's unlocked state in one boolean: the registered receiver writes it through
 * setScreenUnlocked, and callers read it through isScreenUnlocked.
 */
package app.net;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Knows whether the screen is unlocked: a ScreenStateReceiver sets the flag on USER_PRESENT and
 * SCREEN_OFF.
 */
public final class ScreenStateMonitor {
    /**
     * False from construction until the first USER_PRESENT arrives; SCREEN_ON is not in the
     * filter, so it never changes the flag.
     */
    private boolean screenUnlocked;

    public ScreenStateMonitor(Context context, MonitorConfig config) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new ScreenStateReceiver(this, config), filter);
    }

    static void setScreenUnlocked(ScreenStateMonitor monitor, boolean unlocked) {
        monitor.screenUnlocked = unlocked;
    }

    public boolean isScreenUnlocked() {
        return screenUnlocked;
    }
}
