package app.net;

/**
 * Handed to ResponseCallback, which keeps nothing from it.
 */
final class ResponseHolder {
}
