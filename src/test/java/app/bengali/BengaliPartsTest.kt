/*
 * Robolectric tests for the Bengali helpers: calendar conversion, numerals and names, locale
 * switching, and AppUtils' share, page-link and toast helpers. Each test drives the helper
 * directly against the test application context; only a bare Activity is built, for the share
 * chooser.
 */
package app.bengali

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.preference.PreferenceManager
import com.apps.age_calculator_bangla.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BengaliPartsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Keeps the current time of day and replaces only the date; getFullDate then gives day, month
     * name and year as Bengali text.
     */
    private fun bengaliDate(year: Int, month: Int, day: Int) =
        BengaliCalendar(Calendar.getInstance().apply { set(year, month, day) }).getFullDate()

    @Test
    fun theBengaliCalendarStartsItsYearOn1Boishakh() {
        // 13 and 14 April 2024 sit on either side of the Bengali new year: the day before ends its
        // month at 30, and the year number steps up by one on the 14th.
        assertEquals("৩০ চৈত্র, ১৪৩০", bengaliDate(2024, Calendar.APRIL, 13))
        assertEquals("১ বৈশাখ, ১৪৩১", bengaliDate(2024, Calendar.APRIL, 14))
        // Falgun has a 31st day in a Gregorian leap year only.
        assertEquals("৩১ ফাল্গুন, ১৪৩০", bengaliDate(2024, Calendar.MARCH, 14))
        // The same Gregorian date a year earlier, 2023 not being a leap year, gives day 30 of that
        // month rather than 31.
        assertEquals("৩০ ফাল্গুন, ১৪২৯", bengaliDate(2023, Calendar.MARCH, 14))
        // December's second half is Poush, whose name wraps to the start of the list.
        assertEquals("৬ পৌষ, ১৪৩১", bengaliDate(2024, Calendar.DECEMBER, 20))
    }

    @Test
    fun numeralsAndNamesFollowTheAppLanguage() {
        // Each ASCII digit is mapped, and other characters, here the hyphen, stay in place.
        assertEquals("১২-০৫", BengaliNumerals.toBengaliNumerals("12-05"))
        // English face: digits stay, weekdays are English, numbers are grouped.
        assertEquals("2024", BengaliText.toBengaliDigits("2024"))
        assertEquals("1,234,567", BengaliText.formatNumber(1234567))
        // Month index 6 is July, and 20 July 2024 is a Saturday.
        assertEquals("Saturday", BengaliText.getWeekdayNameBn(Calendar.getInstance().apply { set(2024, 6, 20) }))
        // Month indexes start at 0, so 3 is April, and 12 lies past the last and gives null.
        assertEquals("এপ্রিল", BengaliText.getMonthNameBn(3))
        assertEquals(null, BengaliText.getMonthNameBn(12))
    }

    @Test
    fun localeHelperSavesTheLanguageAndLocalizesTheContext() {
        // The default locale is saved and put back in finally, so whatever applyLanguage does to
        // it does not reach other tests.
        val default = Locale.getDefault()
        try {
            val localized = LocaleHelper.applyLanguage(context, "bn")
            // The returned context resolves in Bengali while the original still gives English, so
            // applyLanguage returns a new context instead of changing the one passed in; the
            // choice is also stored under language_key in the default preferences.
            assertEquals("bn", localized.getString(R.string.app_language))
            assertEquals("bn", PreferenceManager.getDefaultSharedPreferences(context).getString("language_key", null))
            assertEquals("en", context.getString(R.string.app_language))
        } finally {
            Locale.setDefault(default)
        }
    }

    @Test
    fun appUtilsSharesOpensFacebookAndToastsFromAnyThread() {
        val page = AppUtils.facebookPage
        // With no app installed for that package, the intent's data is the page URL itself.
        assertEquals(page, AppUtils.buildFacebookIntent(context.packageManager, page).dataString)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.facebook.katana"
            applicationInfo = ApplicationInfo().apply { packageName = "com.facebook.katana"; enabled = true }
        })
        assertEquals("fb://facewebmodal/f?href=$page", AppUtils.buildFacebookIntent(context.packageManager, page).dataString)

        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // shareText starts a chooser, and the text sits in the inner intent carried as
        // EXTRA_INTENT.
        AppUtils.shareText("hello", "Share", activity)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("hello", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // The toast is posted from a worker thread: join makes sure the post has happened, and
        // idling the paused main looper then runs it before the check.
        val worker = Thread { AppUtils.showToastOnMainThread(context, "from a worker") }
        worker.start()
        worker.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("from a worker", ShadowToast.getTextOfLatestToast())
    }
}
