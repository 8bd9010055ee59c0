/*
 * Reports screen state to a ScreenStateMonitor by calling ScreenStateMonitor.setScreenUnlocked:
 * true on an unlock broadcast and false when the screen turns off.
 */
package app.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    final ScreenStateMonitor owner;

    ScreenStateReceiver(ScreenStateMonitor owner, MonitorConfig config) {
        this.owner = owner;
    }

    @Override // BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Any other action is ignored, so the screen turning on without an unlock reports nothing.
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            ScreenStateMonitor.setScreenUnlocked(this.owner, true);
        } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            ScreenStateMonitor.setScreenUnlocked(this.owner, false);
        }
    }
}
