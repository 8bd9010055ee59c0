/*
 * Tests the Volley GET request, with ResponseCallback as its future-like listener, and the screen
 * monitor's broadcast handling. Responses and errors go straight into the request's parse and
 * deliver methods, so no network or request queue is involved.
 */
package app.net

import android.content.Intent
import android.os.Looper
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class NetPartsTest {

    @Test
    fun aGetRequestParsesAndDeliversItsResponseToTheListener() {
        val listener = ResponseCallback(ResponseHolder())
        val request = HttpGetRequest("https://ads.test/config", emptyMap<String, String>(), listener)
        val response = NetworkResponse(200, "{}".toByteArray(), mapOf("ETag" to "v1"), false)

        val result = request.parseNetworkResponse(response)
        // parseNetworkResponse passes the raw NetworkResponse through as the result and builds the
        // cache entry from its headers, here the ETag.
        assertSame(response, result.result)
        assertEquals("v1", result.cacheEntry!!.etag)

        request.deliverResponse(response)
        // deliverResponse completes the listener, and get() then returns that same response.
        assertSame(response, listener.get())
    }

    @Test
    fun anErrorFailsTheListenerThroughTheForwarder() {
        val listener = ResponseCallback(ResponseHolder())
        val error = VolleyError("timeout")
        HttpGetRequest("https://ads.test/config", emptyMap<String, String>(), listener).deliverError(error)
        assertTrue(listener.isCompletedExceptionally)
        // get() wraps the failure in an ExecutionException whose cause is the very VolleyError
        // delivered.
        assertSame(error, runCatching { listener.get() }.exceptionOrNull()!!.cause)
        assertTrue(runCatching { listener.get() }.exceptionOrNull() is ExecutionException)
    }

    @Test
    fun theMonitorFollowsUnlockAndScreenOffOnly() {
        val context = RuntimeEnvironment.getApplication()
        val monitor = ScreenStateMonitor(context, MonitorConfig())
        fun send(action: String) {
            context.sendBroadcast(Intent(action))
            // Broadcasts reach the receiver through the main looper, so it is idled after each
            // send.
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(Intent.ACTION_USER_PRESENT)
        assertTrue(monitor.isScreenUnlocked)
        // SCREEN_ON is not in the monitor's filter, so the flag stays as USER_PRESENT left it.
        send(Intent.ACTION_SCREEN_ON)
        assertTrue(monitor.isScreenUnlocked)
        send(Intent.ACTION_SCREEN_OFF)
        assertFalse(monitor.isScreenUnlocked)
    }
}
