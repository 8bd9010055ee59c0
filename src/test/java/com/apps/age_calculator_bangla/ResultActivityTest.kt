/*
 * Robolectric tests of the result screen, with helpers that the Bengali test also uses.
 * launchResult writes the birth and today instants into the "myprefs" preferences and then builds
 * the screen. texts walks the linearLayout tree and gathers what every view with one id shows, in
 * layout order. Each test checks one part: the counts and dates, the share intent and home button,
 * the birthday toast and empty card, the ad views against the billing flag, and interstitial
 * requests against the remote-config threshold. The ad classes report their outcomes later on the
 * main looper, so tests idle it before they look.
 */
package com.apps.age_calculator_bangla

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import billing.BillingStore
import com.apps.age_calculator_bangla.ui.MainActivity
import com.apps.age_calculator_bangla.ui.ResultActivity
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Launches the result screen for the dates that the main screen saved. */
fun launchResult(birth: Calendar, today: Calendar): ResultActivity {
    // commit writes before it returns, so both values are in place before setup() starts the
    // activity.
    RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit()
        .putLong("birth_millis", birth.timeInMillis).putLong("today_millis", today.timeInMillis).commit()
    // setup() takes the activity through create, start and resume until it is visible, and then
    // returns it.
    return Robolectric.buildActivity(ResultActivity::class.java).setup().get()
}

/**
 * Calendar months count from zero, so noon(1990, 6, 20) is July 20, 1990. Fixing the hour and
 * zeroing milliseconds keeps the expected second counts exact.
 */
fun noon(year: Int, month: Int, day: Int): Calendar =
    Calendar.getInstance().apply { set(year, month, day, 12, 0, 0); set(Calendar.MILLISECOND, 0) }

/** The texts of every view with this id on the result screen, top to bottom. */
fun ResultActivity.texts(id: Int): List<String> {
    val found = mutableListOf<String>()
    fun walk(view: View) {
        // Each view is checked before its children, so the texts of a row come out top to bottom;
        // Buttons and EditTexts are TextViews and count too.
        if (view.id == id && view is TextView) found += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    // Views outside the linearLayout tree are never gathered.
    walk(findViewById<LinearLayout>(R.id.linearLayout))
    return found
}

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {

    @After
    fun notPurchased() = BillingStore.getInstance().setPurchasedForTest(false)

    /**
     * Birth on July 20, 1990 and today on March 5, 2024 are 12282 days apart.
     */
    private fun launch() = launchResult(noon(1990, 6, 20), noon(2024, 2, 5))

    @Test
    fun showsTheAgeCountdownSummaryComingBirthdaysAndShareCard() {
        val activity = launch()

        assertEquals(listOf("Your age (born 1990)"), activity.texts(R.id.title))
        assertEquals(listOf("33"), activity.texts(R.id.years))
        // The second month and day entries match the card's countdown: 4 months 15 days from March
        // 5 to July 20.
        assertEquals(listOf("7", "4"), activity.texts(R.id.months))
        assertEquals(listOf("16", "15"), activity.texts(R.id.days))

        assertEquals(listOf("Year", "Month", "Week", "Day ", "Hour", "Minute", "Second"), activity.texts(R.id.first))
        // All from 12282 days: hours are 12282 × 24 = 294768, minutes 294768 × 60 = 17686080,
        // seconds 17686080 × 60 = 1061164800, and weeks 12282 / 7 = 1754.57, shown as 1754.
        assertEquals(listOf("34", "409", "1754", "12282", "294768", "17686080", "1061164800"),
            activity.texts(R.id.second))

        val dates = activity.texts(R.id.date)
        assertEquals(7, dates.size)
        assertEquals("July 20, 2024", dates.first())
        assertEquals("July 20, 2030", dates.last())
        // July 20, 2024 falls on a Saturday, and July 20, 1990 on the Friday that the card names.
        assertEquals("Saturday", activity.texts(R.id.day).first())
        assertEquals(listOf("Upcoming birthdays"), activity.texts(R.id.tableLabel))

        val card = "I am 33 years old and have lived 1,061,164,800 seconds. I was born in 1990, on a Friday. " +
            "My next birthday is 4 months 15 days away."
        assertEquals(listOf(card), activity.texts(R.id.huge_capabaji_text))
        // No toast appears on a day other than the birthday.
        assertEquals(null, ShadowToast.getLatestToast())
    }

    @Test
    fun shareSendsTheCardWithTheDownloadLineAndHomeGoesBack() {
        val activity = launch()
        activity.findViewById<ImageButton>(R.id.share_capabaji).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("I am 33 years old"))
        // The shared text adds a download line after a newline, which the card itself never shows.
        assertTrue(text.endsWith("\nDownload App: https://play.google.com/store/apps/details?id=com.apps.age_calculator_bangla"))

        shadowOf(activity).clickMenuItem(R.id.menu_item_share)
        // nextStartedActivity removes each intent it returns, so this reads the chooser that the
        // menu item started, not the button's.
        assertEquals(text, shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getStringExtra(Intent.EXTRA_TEXT))

        shadowOf(activity).clickMenuItem(android.R.id.home)
        // android.R.id.home is the up button, and choosing it must finish the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun greetsOnTheBirthdayAndLeavesTheCardUnderAThousandSeconds() {
        // Only the month and day of the birth matter for the greeting: July 20 of a later year
        // greets too.
        launchResult(noon(1990, 6, 20), noon(2024, 6, 20))
        assertEquals("Happy birthday!", ShadowToast.getTextOfLatestToast())

        val birth = noon(2024, 6, 20)
        val activity = launchResult(birth, (birth.clone() as Calendar).apply { add(Calendar.SECOND, 999) })
        // Under a thousand seconds of age the card view stays but holds an empty text.
        assertEquals(listOf(""), activity.texts(R.id.huge_capabaji_text))
    }

    @Test
    fun adsAreMadeUnlessPurchasedAndAFailedLoadCollapsesThem() {
        val activity = launch()
        // The ad labels carry no id, so they are counted among the views with View.NO_ID; there
        // are two labels for three ad views.
        assertEquals(2, activity.texts(View.NO_ID).count { it == "Advertisement" })
        val layout = activity.findViewById<LinearLayout>(R.id.linearLayout)
        val ads = (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<AdView>()
        assertEquals(3, ads.size)
        // Before idling, no failure has reached a listener, because AdView.loadAd posts it to the
        // main looper; idling runs those posts.
        shadowOf(Looper.getMainLooper()).idle()
        // The medium rectangle and the leaderboard load and fail; the base banner is not loaded.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), ads.map { it.visibility })

        BillingStore.getInstance().setPurchasedForTest(true)
        val purchased = launch()
        // With the ad-free purchase set, neither labels nor ad views are added.
        assertEquals(0, purchased.texts(View.NO_ID).count { it == "Advertisement" })
        val layoutPurchased = purchased.findViewById<LinearLayout>(R.id.linearLayout)
        assertTrue((0 until layoutPurchased.childCount).none { layoutPurchased.getChildAt(it) is AdView })
    }

    @Test
    fun theInterstitialIsAskedForAtTheThreshold() {
        // Counts the log entries under the helper's tag; the assertions expect one entry each time
        // the threshold is reached.
        fun loads() = ShadowLog.getLogsForTag("InterstitialAdHelper").size
        // The main screen sets the remote-config defaults (threshold 3) before any result.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(2) { launch() }
        shadowOf(Looper.getMainLooper()).idle()
        // Two results are below the threshold of 3, so nothing is requested yet.
        assertEquals(0, loads())
        launch()
        shadowOf(Looper.getMainLooper()).idle()
        // The third result reaches the threshold and makes exactly one request.
        assertEquals(1, loads())
        // The count starts again.
        repeat(2) { launch() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, loads())
    }
}
