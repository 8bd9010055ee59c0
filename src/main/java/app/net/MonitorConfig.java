package app.net;

/**
 * Handed to ScreenStateReceiver, which keeps nothing from it.
 */
public final class MonitorConfig {
}
