/*
 * Robolectric tests run under the "bn" resource qualifier and check that the main and result
 * screens show their digits, names and dates in Bengali. The result test uses launchResult, noon
 * and texts from ResultActivityTest.kt with the same dates, birth on July 20, 1990 and today on
 * March 5, 2024, so its values mirror the English test's.
 */
package com.apps.age_calculator_bangla

import android.widget.EditText
import com.apps.age_calculator_bangla.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Bengali face: app_language "bn" comes from values-bn/. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "bn")
class ResultActivityBengaliTest {

    @Test
    fun theMainScreenShowsTodayInBengaliDigits() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val year = activity.findViewById<EditText>(R.id.year_today).text.toString()
        // Accepts a four-digit year in Bengali digits from ২০২০ to ২০৯৯, and gives the year itself
        // as the failure message.
        assertTrue(year, year.matches(Regex("২০[২-৯][০-৯]")))
    }

    @Test
    fun theResultShowsBengaliNamesAndTheBengaliCalendar() {
        val activity = launchResult(noon(1990, 6, 20), noon(2024, 2, 5))

        assertEquals(listOf("৩৩"), activity.texts(R.id.years))
        assertEquals(listOf("বছর", "মাস", "সপ্তাহ", "দিন ", "ঘন্টা", "মিনিট", "সেকেন্ড"), activity.texts(R.id.first))
        assertEquals("১০৬১১৬৪৮০০", activity.texts(R.id.second).last())
        assertEquals(listOf("আগামী জন্মদিনগুলো", "বাংলা পঞ্জিকায় আগামী জন্মদিনগুলো"), activity.texts(R.id.tableLabel))

        val dates = activity.texts(R.id.date)
        // Seven Gregorian birthdays come first, then seven in the Bengali calendar, so index 7
        // opens the second table and index 13 is six years later.
        assertEquals(14, dates.size)
        assertEquals("২০ জুলাই, ২০২৪", dates[0])
        assertEquals("৫ শ্রাবণ, ১৪৩১", dates[7])
        assertEquals("৫ শ্রাবণ, ১৪৩৭", dates[13])
        assertEquals("শনিবার", activity.texts(R.id.day)[0])

        val card = activity.texts(R.id.huge_capabaji_text).single()
        assertTrue(card, card.startsWith("আমার বয়স ৩৩ বছর"))
        assertTrue(card, card.contains("১৯৯০ সালের জুলাই মাসে, এক শুক্রবার"))
        assertTrue(card, card.endsWith("বাকি ৪ মাস ১৫ দিন।"))
    }
}
