/*
 * Shows an age result screen built from two millisecond timestamps (birth and "today") read from
 * shared preferences. onCreate calls initDates and then loadAds. It then appends views to one
 * vertical LinearLayout in a fixed order: age table, next-birthday countdown, a time-unit summary,
 * upcoming birthday lists and ad slots. These builders share mutable state, so their order
 * matters. birthdayCalendar has its year changed by several of them, and yearsPassed,
 * monthsPassed, daysPassed, durationText and elapsedSeconds are filled in before setupShareCard
 * composes the share text. That text is reused by the share button and the share menu item.
 */
package com.apps.age_calculator_bangla.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.apps.age_calculator_bangla.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ads.InterstitialAdHelper
import app.bengali.AppUtils
import app.bengali.BengaliCalendar
import app.bengali.BengaliText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ResultActivity : BaseActivity() {
    // Successive divisors turning milliseconds into seconds, minutes, hours, days, weeks, months and years
    private val timeUnitFactors = longArrayOf(1000, 60, 60, 24, 1, 30, 12)
    /**
     * Set by fillAgeFields (years) and fillNextBirthdayCountdown (months and days left), then read
     * by setupShareCard.
     */
    private var monthsPassed = 0
    private var daysPassed = 0
    private var yearsPassed = 0

    /**
     * Assigned in initDates; onCreate calls that before anything else reads these lateinit fields.
     */
    private lateinit var preferences : SharedPreferences
    /**
     * Built from the stored "today" millis, not the device clock, so all results are relative to
     * that stored moment.
     */
    private lateinit var todayCalendar: Calendar
    /**
     * Working copy whose year is overwritten by createNextBirthdayTable and the upcoming-birthday
     * loops; only its day and month stay tied to the birth date.
     */
    private lateinit var birthdayCalendar: Calendar
    /**
     * Untouched copy of the birth date, used wherever the real birth year or instant is needed
     * after birthdayCalendar has been moved.
     */
    private lateinit var fixedBirthCalendar: Calendar

    private var todayMillis: Long = 0
    private var birthMillis: Long = 0
    /**
     * Whole seconds between birth and today, set in addSummaryTable; setupShareCard skips the
     * share card unless this is at least 1000.
     */
    private var elapsedSeconds: Long = 0

    private var durationText = ""
    private var shareText = ""

    /**
     * These stay null when loadAds returns early for a purchased user, and the add* helpers then
     * skip them.
     */
    private var leaderboardAd: AdView? = null
    private var mediumRectangleAd: AdView? = null
    private var bottomMediumRectangleAd: AdView? = null

    /**
     * Appends the banner made by createAdView() with no size argument, only when isAdFree is
     * false.
     */
    private fun addBaseBanner(tableLayout: LinearLayout) {
        if (!isAdFree) tableLayout.addView(createAdView())
    }

    private fun addTopAds(tableLayout: LinearLayout) {
        if (!isAdFree) {
            tableLayout.addView(createAdPlaceholderView())
            mediumRectangleAd?.let { tableLayout.addView(it) }
        }
    }

    private fun addBottomAds(tableLayout: LinearLayout) {
        if (!isAdFree) {
            tableLayout.addView(createAdPlaceholderView())
            leaderboardAd?.let { tableLayout.addView(it) }
        }
    }

    /**
     * Builds a centered "advertisement" caption, padded above and below by the ad_text_padding
     * dimension, shown just before an ad view.
     */
    private fun createAdPlaceholderView(): TextView {
        val padding = resources.getDimensionPixelOffset(R.dimen.ad_text_padding)

        return TextView(this).apply {
            text = getString(R.string.advertisement)
            textSize = 20f
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextColor(Color.BLACK)
            setPadding(0,padding,0,padding)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Also sets the remote config instance that loadAds later reads ad unit ids and the
     * interstitial threshold from, so it must run before loadAds.
     */
    private fun initDates() {
        setRemoteConfig(FirebaseRemoteConfig.getInstance())

        // The non-null assertion throws if the theme gives this activity no action bar.
        with(supportActionBar!!) {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        preferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE)
        // A missing key yields -1, which these calendars take as one millisecond before the epoch.
        birthMillis = preferences.getLong("birth_millis", -1L)
        todayMillis = preferences.getLong("today_millis", -1L)
        todayCalendar = Calendar.getInstance()
        birthdayCalendar = Calendar.getInstance()
        birthdayCalendar.timeInMillis = birthMillis
        fixedBirthCalendar = Calendar.getInstance()
        fixedBirthCalendar.timeInMillis = birthMillis
        todayCalendar.timeInMillis = todayMillis
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getString(0) then throws
     * Resources.NotFoundException.
     */
    private fun getStringByName(name: String): String {
        val resId = resources.getIdentifier(name, "string", packageName)
        return getString(resId)
    }

    private fun showBirthdayGreeting() {
        // Only day and month are compared, so the toast shows on any anniversary of the birth
        // date, including the birth date itself.
        if (todayCalendar[Calendar.DAY_OF_MONTH] == birthdayCalendar[Calendar.DAY_OF_MONTH] &&
            todayCalendar[Calendar.MONTH] == birthdayCalendar[Calendar.MONTH]
        ) {
            Toast.makeText(applicationContext, getStringByName("today_birthday"), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun setupShareCard() {
        // The English format gets plain years, months left and days left. The Bengali format gets
        // Bengali-digit years, the birth month name and durationText instead. Both take the
        // grouped seconds, birth year and weekday.
        if (elapsedSeconds >= 1000) {
            val birthYearString = BengaliText.toBengaliDigits("${fixedBirthCalendar[Calendar.YEAR]}")
            val birthDayOfMonthString = BengaliText.toBengaliDigits("${fixedBirthCalendar[Calendar.DAY_OF_MONTH]}")
            val birthMonthString = BengaliText.getMonthNameBn(fixedBirthCalendar[Calendar.MONTH])
            val birthWeekDayName = BengaliText.getWeekdayNameBn(fixedBirthCalendar)
            val scoreFormat = resources.getString(R.string.new_capabaji_card_text)

            shareText = if (!AppUtils.isBengali()) {
                String.format(
                    scoreFormat, "$yearsPassed", BengaliText.formatNumber(
                        elapsedSeconds
                    ), birthYearString, birthWeekDayName, "$monthsPassed", "$daysPassed"
                )
            } else {
                String.format(
                    scoreFormat, BengaliText.toBengaliDigits("$yearsPassed"), BengaliText.formatNumber(
                        elapsedSeconds
                    ), birthYearString, birthMonthString, birthWeekDayName, durationText
                )
            }

            val textView = findViewById<TextView>(R.id.huge_capabaji_text)
            textView.text = shareText

            val shareButton = findViewById<ImageButton>(R.id.share_capabaji)
            // This replaces any click listener the layout's share button already had.
            shareButton.setOnClickListener { v: View -> onShareClicked(this, v) }
        }
    }

    private fun onShareClicked(resultActivity: ResultActivity, v: View) {
        resultActivity.shareResult()
    }

    private fun fillNextBirthdayCountdown(
        nextBirthday: Calendar,
        today: Calendar,
        monthsLeftView: TextView,
        daysLeftView: TextView
    ) {
        // Counts only calendar fields, not exact durations. For example, today day 5 of month
        // index 2 and a birthday on day 20 of month index 10 gives 15 days and 8 months. Today day
        // 25 and birthday day 20 in the same month gives 26 days after the 31-day borrow and 11
        // months after wrapping.
        var daysLeft = nextBirthday[Calendar.DAY_OF_MONTH] - today[Calendar.DAY_OF_MONTH]
        var borrow = 0

        // Months are approximated as 31 days when borrowing
        if (daysLeft < 0) {
            daysLeft += 31
            borrow = 1
        }
        daysLeftView.text = BengaliText.toBengaliDigits("$daysLeft")

        var monthsLeft = nextBirthday[Calendar.MONTH] - today[Calendar.MONTH] - borrow
        if (monthsLeft < 0) {
            monthsLeft += 12
        }
        monthsLeftView.text = BengaliText.toBengaliDigits("$monthsLeft")

        // When today is the birthday both differences are 0, so the summary text shows 365 days.
        // The months and days views have already been set to 0 at this point.
        if (monthsLeft == 0) {
            if (daysLeft == 0) daysLeft = 365
            durationText = "দিন $daysLeft"
        } else {
            durationText = "$monthsLeft মাস $daysLeft দিন"
        }

        durationText = BengaliText.toBengaliDigits(durationText)
        // These fields hold the time left until the next birthday, not time passed.
        monthsPassed = monthsLeft
        daysPassed = daysLeft
    }

    private fun createNextBirthdayTable(): View {
        val tableView = LayoutInflater.from(this).inflate(R.layout.birthday_table, null, false)
        // Only day and month feed the countdown, so this year bump matters to later readers of
        // birthdayCalendar. createAgeTable must run before this, because its title reads the birth
        // year from the same calendar.
        birthdayCalendar[Calendar.YEAR] = birthdayCalendar[Calendar.YEAR] + 1

        val monthsLeftView = tableView.findViewById<TextView>(R.id.months)
        val daysLeftView = tableView.findViewById<TextView>(R.id.days)

        fillNextBirthdayCountdown(
            birthdayCalendar, todayCalendar, monthsLeftView, daysLeftView
        )
        return tableView
    }

    private fun shareResult() {
        startShareIntent(shareText, "Sharing is Caring")
    }

    /**
     * The app store link is always appended after the text. The subject is used as the chooser
     * title and is also logged at error level.
     */
    private fun startShareIntent(shareText: String, subject: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "$shareText\nDownload App: https://play.google.com/store/apps/details?id=com.apps.age_calculator_bangla"
            )
            type = "text/plain"
        }
        Log.e("share", subject)
        startActivity(Intent.createChooser(intent, subject))
    }

    private fun addSummaryTable(tableLayout: LinearLayout) {
        // Successive integer divisions leave each unit's truncated total. values ends up holding
        // years, months, weeks, days, hours, minutes and seconds at indexes 0 to 6. For example,
        // 90,000,000 ms gives 90000 seconds, 1500 minutes, 25 hours, 1 day and 0 weeks, months and
        // years.
        var diff = todayMillis - birthMillis
        val values = Array(7) { "" }

        // Must run before setupShareCard, which reads this value.
        elapsedSeconds = diff / 1000
        var index = 6

        // Filled from the largest unit down; a factor of 1 marks the weeks entry
        for (i in 0..6) {
            val factor = timeUnitFactors[i]
            diff /= factor

            if (factor != 1L) {
                values[index] = diff.toString()
            } else {
                // The factor 1 leaves diff as days, so weeks are derived here without changing the
                // running value; the next factor, 30, then turns days into months.
                values[index] = ((diff / 7).toString())
            }
            index--
        }

        tableLayout.addView(
            LayoutInflater.from(this)
                .inflate(R.layout.summary_table_title, null, false)
        )

        index = 0
        for (i in 0..6) {
            val rowView = LayoutInflater.from(this)
                .inflate(R.layout.summary_table_row, null, false)

            val labelText: String
            val valueText: String

            // Labels and values share one index, so each unit-name array is read for indexes 0 to
            // 6 in the same years-to-seconds order as values.
            if (AppUtils.isBengali()) {
                val unitNamesBn = BengaliText.unitNamesBn
                labelText = unitNamesBn[index]
                valueText = BengaliText.toBengaliDigits(values[index])
            } else {
                val enUnitNames = BengaliText.unitNamesEn
                labelText = enUnitNames[index]
                valueText = values[index]
            }

            val unitView = rowView.findViewById<TextView>(R.id.first)
            val valueView = rowView.findViewById<TextView>(R.id.second)

            unitView.text = String.format(
                resources.getString(R.string.summary_table_row_val),
                labelText
            )
            valueView.text = valueText

            tableLayout.addView(rowView)
            index++
        }
    }

    private fun addUpcomingBirthdays(tableLayout: LinearLayout) {
        val labelView = LayoutInflater.from(this)
            .inflate(R.layout.next_birthday_label, null, false)

        val labelTextView = labelView.findViewById<TextView>(R.id.tableLabel)
        labelTextView.text = resources.getText(R.string.upcoming_birthdays)
        tableLayout.addView(labelView)

        // If this year's anniversary is at or after the stored today, nextYear is lowered by one,
        // so the first pass of the loop lists the current year; otherwise the list starts next
        // year.
        var nextYear = todayCalendar[Calendar.YEAR]
        val birthReference = Calendar.getInstance()
        birthReference.timeInMillis = fixedBirthCalendar.timeInMillis
        birthReference[Calendar.YEAR] = todayCalendar[Calendar.YEAR]

        if (birthReference.timeInMillis >= todayMillis) {
            nextYear--
        }

        val adLocale = Locale.US
        // Locale.US fixes Latin digits and English month names; Bengali digits are substituted
        // afterwards for the "bn" branch.
        val gregorianDateFormat = SimpleDateFormat("MMMM d, yyyy", adLocale)
        val bengaliDayFormat = SimpleDateFormat("d", adLocale)
        val bengaliYearFormat = SimpleDateFormat("yyyy", adLocale)

        // The row count is the size of the Bengali unit-name array, the same array the summary
        // rows index 0 to 6.
        val totalUpcoming = BengaliText.unitNamesBn.size
        for (i in 0 until totalUpcoming) {
            nextYear++

            val rowView = LayoutInflater.from(this)
                .inflate(R.layout.next_birthday_row, null, false)
            // Moves the shared birthdayCalendar to each listed year; it keeps the last listed year
            // when the loop ends.
            birthdayCalendar[Calendar.YEAR] = nextYear

            val dateView = rowView.findViewById<TextView>(R.id.date)
            val bengaliMonthName = BengaliText.getMonthNameBn(birthdayCalendar[Calendar.MONTH])
            val bengaliWeekday = BengaliText.getWeekdayNameBn(birthdayCalendar)

            if (AppUtils.appLanguage == "bn") {
                val dateLine = StringBuilder()
                    .append(BengaliText.toBengaliDigits(bengaliDayFormat.format(birthdayCalendar.time)))
                    .append(' ')
                    .append(bengaliMonthName)
                    .append(", ")
                    .append(BengaliText.toBengaliDigits(bengaliYearFormat.format(birthdayCalendar.time)))
                    .toString()
                dateView.text = dateLine
            } else {
                dateView.text = gregorianDateFormat.format(birthdayCalendar.time)
            }

            // The weekday column uses the Bengali weekday name in both language branches.
            rowView.findViewById<TextView>(R.id.day).text = bengaliWeekday
            tableLayout.addView(rowView)
        }
    }

    /**
     * Same year selection as addUpcomingBirthdays, but each row shows the date converted by
     * BengaliCalendar, and the table appears only when the app language is "bn".
     */
    private fun addBengaliUpcomingBirthdays(tableLayout: LinearLayout) {
        if (AppUtils.appLanguage != "bn") return

        val labelView = LayoutInflater.from(this)
            .inflate(R.layout.next_birthday_label, null, false)

        labelView.findViewById<TextView>(R.id.tableLabel).text =
            resources.getText(R.string.upcoming_birthdays_bengali_calendar)
        tableLayout.addView(labelView)

        var nextYear = todayCalendar[Calendar.YEAR]
        val bdRef = Calendar.getInstance()
        bdRef.timeInMillis = fixedBirthCalendar.timeInMillis
        bdRef[Calendar.YEAR] = todayCalendar[Calendar.YEAR]

        if (bdRef.timeInMillis >= todayMillis) {
            nextYear--
        }

        val totalUpcoming = BengaliText.unitNamesBn.size
        for (i in 0 until totalUpcoming) {
            nextYear++
            val rowView = LayoutInflater.from(this).inflate(R.layout.next_birthday_row, null, false)
            birthdayCalendar[Calendar.YEAR] = nextYear

            val bnCal = BengaliCalendar(birthdayCalendar)
            val dateView = rowView.findViewById<TextView>(R.id.date)
            val bengaliWeekday = BengaliText.getWeekdayNameBn(birthdayCalendar)
            dateView.text = bnCal.getFullDate()
            rowView.findViewById<TextView>(R.id.day).text = bengaliWeekday
            tableLayout.addView(rowView)
        }
    }

    private fun createAgeTable(): View {
        val tableView = LayoutInflater.from(this).inflate(R.layout.age_table, null, false)

        val yearsView = tableView.findViewById<TextView>(R.id.years)
        val monthsView = tableView.findViewById<TextView>(R.id.months)
        val daysView = tableView.findViewById<TextView>(R.id.days)

        // Must run before createNextBirthdayTable changes birthdayCalendar's year, both for this
        // subtraction and for the title's birth year.
        fillAgeFields(todayCalendar, birthdayCalendar, yearsView, monthsView, daysView)

        val titleView = tableView.findViewById<TextView>(R.id.title)
        val titleFormat = resources.getString(R.string.age_table_label)
        val birthYearText = BengaliText.toBengaliDigits("" + birthdayCalendar[Calendar.YEAR])
        val titleText = String.format(titleFormat, birthYearText)
        titleView.text = titleText

        return tableView
    }

    private fun fillAgeFields(
        today: Calendar,
        birth: Calendar,
        yearsView: TextView,
        monthsView: TextView,
        daysView: TextView
    ) {
        // Borrowing works like manual subtraction. Today day 5 of month index 2 against a birth on
        // day 20 of month index 10, 24 years later, gives 16 days (with a 31-day borrow), then 3
        // months (with a 12-month borrow), then 23 years.
        var dayDiff = today[Calendar.DAY_OF_MONTH] - birth[Calendar.DAY_OF_MONTH]
        var borrow = 0

        // Months are approximated as 31 days when borrowing
        if (dayDiff < 0) {
            dayDiff += 31
            borrow = 1
        }

        daysView.text = BengaliText.toBengaliDigits("" + dayDiff)

        var monthDiff = today[Calendar.MONTH] - birth[Calendar.MONTH]
        monthDiff -= borrow
        borrow = 0
        if (monthDiff < 0) {
            monthDiff += 12
            borrow = 1
        }

        monthsView.text = BengaliText.toBengaliDigits("" + monthDiff)
        var yearDiff = today[Calendar.YEAR] - birth[Calendar.YEAR]
        yearDiff -= borrow
        // A negative year count, as when the birth is after today in the same year, is raised by
        // one.
        if (yearDiff < 0) {
            yearDiff += 1
        }

        yearsPassed = yearDiff
        yearsView.text = BengaliText.toBengaliDigits("" + yearDiff)
    }

    override fun loadAds() {
        // Purchased users get no interstitial and no ad views, so the three AdView fields stay
        // null.
        if (billingManager().isPurchased) return

        interstitialAd = InterstitialAdHelper.create(
            this,
            remoteConfig().getString("interstitial_ad_id"),
            remoteConfig().getLong("interstitial_show_threshold")
        )

        mediumRectangleAd = createAdView(AdSize.MEDIUM_RECTANGLE)
        leaderboardAd = createAdView(AdSize.LEADERBOARD)
        bottomMediumRectangleAd = createAdView(AdSize.MEDIUM_RECTANGLE)

        // All three ads start loading now, although onCreate attaches only the medium rectangle
        // and leaderboard views.
        val adViews = arrayListOf(mediumRectangleAd, leaderboardAd, bottomMediumRectangleAd)

        adViews.forEach {
            it?.setBackgroundColor(Color.LTGRAY)
            if (it != null) {
                it.loadAd(AdRequest.Builder().build())
            }

            // The listener is set after loadAd, and a failed load hides that ad view with GONE.
            it?.adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    it?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hides whichever ad views exist; ads that were never created are skipped by the safe calls.
     */
    override fun hideAds() {
        listOf(mediumRectangleAd, leaderboardAd, bottomMediumRectangleAd).forEach {
            it?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        initDates()
        loadAds()

        // Views are appended in call order, so this sequence sets the on-screen layout. It also
        // satisfies the data dependencies: age before countdown, and summary and countdown before
        // the share card.
        val tableLayout = findViewById<LinearLayout>(R.id.linearLayout)

        addTopAds(tableLayout)
        tableLayout.addView(createAgeTable())
        tableLayout.addView(createNextBirthdayTable())

        addBottomAds(tableLayout)

        addSummaryTable(tableLayout)
        addUpcomingBirthdays(tableLayout)
        addBengaliUpcomingBirthdays(tableLayout)
        addBaseBanner(tableLayout)
        setupShareCard()
        showBirthdayGreeting()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_menu, menu)
        return true
    }

    /**
     * Home and share count as handled. Purchase opens the purchase flow but still falls through to
     * the superclass handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        when (item.itemId) {
            android.R.id.home -> {
                handled = true
                super.onBackPressed()
            }
            R.id.menu_item_share -> {
                handled = true
                startShareIntent(shareText, "Sharing is Caring")
            }
            R.id.menu_item_purchase -> {
                openPurchase()
            }
            else -> {}
        }

        return if (handled) true else super.onOptionsItemSelected(item)
    }
}
