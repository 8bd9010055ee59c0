/*
 * Drives MainActivity end to end under Robolectric: launching with saved dates and pushed extras,
 * the result button's checks and date repairs, the date pickers, the drawer and options menu, the
 * back-press exit dialogs and the ad-free purchase. Each test reads the effects where the activity
 * leaves them: EditText contents, the "myprefs" file, toasts, the next started intent and the
 * shown dialogs. The main looper is paused, so dialogs, fragments and drawer motion appear only
 * after idle() or settle().
 */
package com.apps.age_calculator_bangla

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import app.bengali.AppUtils
import billing.BillingStore
import com.apps.age_calculator_bangla.ui.MainActivity
import com.apps.age_calculator_bangla.ui.ResultActivity
import com.apps.age_calculator_bangla.ui.WebViewActivity
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import dialogs.EditNameDialogFragment
import dialogs.EditNameFallbackFragment
import fcm.MessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.CALLS_REAL_METHODS
import org.mockito.Mockito.mockStatic
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The same preferences file the activity writes, so tests can seed dates before launch and
     * read saved millis afterwards.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE)

    /**
     * BillingStore is reached through getInstance() and keeps its flag across activities, so a
     * purchase set in one test is cleared here.
     */
    @After
    fun notPurchased() = BillingStore.getInstance().setPurchasedForTest(false)

    /**
     * setup() takes the activity through create, start, resume and visible; a given intent becomes
     * its getIntent().
     */
    private fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    // Drawer and dialog animations run in the main looper's time.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    // The drawer slides as it is drawn, and Robolectric draws nothing by itself.
    private fun MainActivity.settle() {
        // 50 rounds of 20 ms move the clock one second in all, and each round draws the decor view
        // once so the drawer's slide can advance.
        val canvas = Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            window.decorView.draw(canvas)
        }
    }

    private fun MainActivity.field(id: Int) = findViewById<EditText>(id)

    private fun MainActivity.fill(id: Int, text: String) = field(id).setText(text)

    private fun MainActivity.fillBirth(day: String, month: String, year: String) {
        fill(R.id.date_birthday, day)
        fill(R.id.month_birthday, month)
        fill(R.id.year_birthday, year)
    }

    /**
     * Each call takes the next started activity off the queue, so a check sees only what started
     * since the previous call; null when nothing started.
     */
    private fun MainActivity.nextUri() = shadowOf(this).nextStartedActivity?.dataString

    /**
     * Only the date is set, so the time of day is that of the call; results are compared divided
     * by 60000, to the minute, because the app takes its own Calendar at a slightly different
     * moment.
     */
    private fun millis(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { set(year, month, day) }.timeInMillis

    @Test
    fun opensWithTodayTheSavedBirthDateTheDrawerAndABanner() {
        // Month 6 is July, so the birth fields below read 1990, 07 and 20; commit writes
        // synchronously before the launch reads it.
        prefs.edit().putLong("birth_millis", millis(1990, 6, 20)).commit()
        val activity = launch()

        val today = Calendar.getInstance()
        assertEquals("${today[Calendar.YEAR]}", activity.field(R.id.year_today).text.toString())
        // Calendar months count from 0 and the field from 1 with two digits, so MONTH 0 shows 01.
        assertEquals("%02d".format(today[Calendar.MONTH] + 1), activity.field(R.id.month_today).text.toString())
        assertEquals("${today[Calendar.DAY_OF_MONTH]}", activity.field(R.id.date_today).text.toString())
        assertEquals("1990", activity.field(R.id.year_birthday).text.toString())
        assertEquals("07", activity.field(R.id.month_birthday).text.toString())
        assertEquals("20", activity.field(R.id.date_birthday).text.toString())
        assertNotNull(activity.findViewById<NavigationView>(R.id.nav_view))
        // The banner is added as the first child of linerLayout.
        assertTrue(activity.findViewById<LinearLayout>(R.id.linerLayout).getChildAt(0) is AdView)
        assertEquals(3L, activity.remoteConfig().getLong("interstitial_show_threshold"))
        // The channel that MessagingService posts to exists once the activity has launched.
        assertNotNull(context.getSystemService(NotificationManager::class.java).getNotificationChannel("age_calc"))
    }

    @Test
    fun aPushMessageOpensTheStorePageOrTheUrl() {
        val main = Intent(context, MainActivity::class.java)
        // A package extra starts the store details page for that package, and a url extra starts
        // the URL itself.
        assertEquals("market://details?id=org.example.app",
            launch(Intent(main).putExtra(MessagingService.Keys.PACKAGE_KEY, "org.example.app")).nextUri())
        assertEquals("https://example.org/news",
            launch(Intent(main).putExtra(MessagingService.Keys.URL_KEY, "https://example.org/news")).nextUri())

        // Without a store app the web page opens.
        shadowOf(context as android.app.Application).checkActivities(true)
        val web = "https://play.google.com/store/apps/details?id=org.example.app"
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        assertEquals(web, launch(Intent(main).putExtra(MessagingService.Keys.PACKAGE_KEY, "org.example.app")).nextUri())
    }

    @Test
    fun theResultButtonToastsForMissingOrLateDates() {
        val activity = launch()
        val result = activity.findViewById<Button>(R.id.shimmer_tv)

        result.performClick()
        // With every birth field empty, the first check fails.
        assertEquals(AppUtils.pleaseFillDob, ShadowToast.getTextOfLatestToast())

        // 1 January of next year lies after today, so the birth date is rejected.
        activity.fillBirth("1", "1", "${Calendar.getInstance()[Calendar.YEAR] + 1}")
        result.performClick()
        assertEquals(AppUtils.todayMustBeBigger, ShadowToast.getTextOfLatestToast())

        activity.fillBirth("20", "7", "1990")
        // Only today's day is cleared and the birth date is valid now, so the today check is the
        // one that fails.
        activity.fill(R.id.date_today, "")
        result.performClick()
        assertEquals(AppUtils.pleaseFillToday, ShadowToast.getTextOfLatestToast())
        // The birth date is saved before today's fields are checked.
        assertEquals(millis(1990, 6, 20) / 60000, prefs.getLong("birth_millis", -1) / 60000)
        // No page opens while any check fails.
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }

    @Test
    fun theResultButtonSavesGoodDatesReplacingOutOfRangePartsAndOpensTheResult() {
        val activity = launch()
        // 31 February 1990 does not exist, and 1990 is not a leap year, so the day is rewritten to
        // 28.
        activity.fillBirth("31", "2", "1990")
        // Both today parts are out of range; the button rewrites the fields in place before
        // saving, so the repaired values are what get stored.
        activity.fill(R.id.month_today, "13")
        activity.fill(R.id.year_today, "1800")
        activity.findViewById<Button>(R.id.shimmer_tv).performClick()

        assertEquals("28", activity.field(R.id.date_birthday).text.toString())
        assertEquals("01", activity.field(R.id.month_today).text.toString())
        assertEquals("2016", activity.field(R.id.year_today).text.toString())
        // The saved today_millis equals the static MainActivity.todayMillis, since both come from
        // the repaired date.
        assertEquals(MainActivity.todayMillis, prefs.getLong("today_millis", -1))
        assertEquals(ResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun onThe31stADayPastTheEndOfAShorterMonthIsCappedInThatMonth() {
        // CALLS_REAL_METHODS keeps every other static Calendar method real, and each getInstance()
        // returns a new 31 January 2024 at noon, so every Calendar the activity takes starts on
        // day 31; use closes the static mock so later tests get the real clock.
        mockStatic(Calendar::class.java, CALLS_REAL_METHODS).use { clock ->
            clock.`when`<Calendar> { Calendar.getInstance() }.thenAnswer { GregorianCalendar(2024, Calendar.JANUARY, 31, 12, 0) }
            val activity = launch()
            // April has 30 days, so 31 is capped to 30 and the month stays 04 instead of spilling
            // into May.
            activity.fillBirth("31", "4", "1990")
            // 2024 is a leap year, so 30 February becomes 29 February.
            activity.fill(R.id.date_today, "30")
            activity.fill(R.id.month_today, "2")
            activity.findViewById<Button>(R.id.shimmer_tv).performClick()

            assertEquals(listOf("30", "04"), listOf(R.id.date_birthday, R.id.month_birthday).map { activity.field(it).text.toString() })
            assertEquals(listOf("29", "02"), listOf(R.id.date_today, R.id.month_today).map { activity.field(it).text.toString() })
        }
    }

    @Test
    fun aPickedDateFillsTheFieldsAndIsSaved() {
        val activity = launch()
        activity.findViewById<Button>(R.id.pick_birthday).performClick()
        // The picker is a DialogFragment, so it shows only after the looper runs.
        idle()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month 2 is March, so the fields become 05, 03 and 2001.
        dialog.updateDate(2001, 2, 5)
        // OK goes through DatePickerFragment.onDateSet to the activity's Listener, which fills the
        // fields and saves birth_millis.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals("05", activity.field(R.id.date_birthday).text.toString())
        assertEquals("03", activity.field(R.id.month_birthday).text.toString())
        assertEquals("2001", activity.field(R.id.year_birthday).text.toString())
        assertEquals(millis(2001, 2, 5) / 60000, prefs.getLong("birth_millis", -1) / 60000)

        // The today picker opens on the saved today date.
        activity.findViewById<Button>(R.id.pick_today).performClick()
        idle()
        val today = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Today's saved date is the launch date, so the picker opens in the current year.
        assertEquals(Calendar.getInstance()[Calendar.YEAR], today.datePicker.year)
    }

    @Test
    fun eachDrawerItemOpensItsPage() {
        val activity = launch()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        // Each drawer item with the URI it must start; performIdentifierAction runs the same
        // handler as a tap.
        val pages = mapOf(
            R.id.store to "market://search?q=pub:${AppUtils.storeName}",
            R.id.calendar_app_link to "market://details?id=com.creativeapps.calendar_app",
            R.id.salat_app to "market://details?id=com.creativeapps.salat_times",
            R.id.rate_app to "market://details?id=com.apps.age_calculator_bangla",
            R.id.visit_page to AppUtils.facebookPage)
        for ((item, uri) in pages) {
            menu.performIdentifierAction(item, 0)
            assertEquals(uri, activity.nextUri())
        }

        menu.performIdentifierAction(R.id.share, 0)
        // Share first shows a dialog, and its share_other button starts the chooser.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.share_other).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Only the start of the shared text is fixed: the app's question string.
        assertTrue(shared.startsWith(activity.getString(R.string.what_is_your_age_now)))

        menu.performIdentifierAction(R.id.privacy_policy, 0)
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, privacy.component?.className)
        // The started intent builds the page itself, whose only content child is the WebView set
        // as content view.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, privacy).setup().get()
        val webView = page.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).lastLoadedUrl)

        // The store answers unpaid: the banner stays.
        menu.performIdentifierAction(R.id.purchase, 0)
        assertEquals(View.VISIBLE, activity.findViewById<LinearLayout>(R.id.linerLayout).getChildAt(0).visibility)
    }

    @Test
    fun theOptionsMenuHasThePurchaseAndHomeTogglesTheDrawer() {
        val activity = launch()
        idle()
        // The toolbar serving as action bar holds the options menu, which exists only after the
        // idle() above.
        val toolbar = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        assertNotNull(toolbar.menu.findItem(R.id.menu_item_purchase))

        val drawer = activity.findViewById<DrawerLayout>(R.id.activity_main)
        // Home toggles the drawer, and settle plays the opening slide to its end.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        activity.settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    private fun exitDialog(activity: MainActivity): DialogFragment {
        // The dialog is shown through a fragment transaction, so the looper is idled before the
        // lookup; both dialog kinds use the tag fragment_edit_name.
        activity.onBackPressed()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("fragment_edit_name") as DialogFragment
    }

    /**
     * Clicks one of the AlertDialog's buttons, positive for the action and negative for close,
     * then lets the effects run.
     */
    private fun DialogFragment.press(button: Int) {
        (dialog as AlertDialog).getButton(button).performClick()
        idle()
    }

    @Test
    fun backClosesTheDrawerThenShowsTheExitDialogs() {
        val activity = launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.activity_main)
        drawer.openDrawer(GravityCompat.START, false)
        // With the drawer open, back only closes it: no dialog and no finish.
        activity.onBackPressed()
        activity.settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("fragment_edit_name"))

        // Counting starts here, not at the drawer press: dialog presses 1 and 2 give the fallback,
        // and press 3 gives the rate dialog.
        val fallback = exitDialog(activity)
        assertTrue(fallback is EditNameFallbackFragment)
        fallback.press(DialogInterface.BUTTON_POSITIVE)
        // The fallback's positive button opens the developer's store listing.
        assertEquals("market://search?q=pub:${AppUtils.storeName}", activity.nextUri())
        assertTrue(exitDialog(activity) is EditNameFallbackFragment)

        val third = exitDialog(activity)
        assertTrue(third is EditNameDialogFragment)
        third.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("market://details?id=com.apps.age_calculator_bangla", activity.nextUri())
        // Rating leaves the app open; only a negative button closes it.
        assertFalse(activity.isFinishing)
        // The negative button closes the app from whichever dialog this fourth press shows.
        exitDialog(activity).press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPurchaseHidesTheBannerAndAPurchasedAppMakesNone() {
        val activity = launch()
        // The store is marked purchased before the click, so openPurchase finds isAdFree true
        // right after launching the flow and hides the banner.
        BillingStore.getInstance().setPurchasedForTest(true)
        shadowOf(activity).clickMenuItem(R.id.menu_item_purchase)
        assertEquals(View.GONE, activity.findViewById<LinearLayout>(R.id.linerLayout).getChildAt(0).visibility)

        // A launch while purchased adds no banner at all.
        assertEquals(0, launch().findViewById<LinearLayout>(R.id.linerLayout).childCount)
    }
}
