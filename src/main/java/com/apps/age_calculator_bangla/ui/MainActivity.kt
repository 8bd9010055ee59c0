/*
 * Runs the main age-calculator screen: it collects a birth date and a "today" date, checks them,
 * saves them as epoch milliseconds in the "myprefs" preferences, and then starts ResultActivity.
 * Dates arrive either as typed text, which validateAndSaveDates clamps into a real calendar date,
 * or from DatePickerFragment through onDateSelected. Both paths write the companion fields
 * birthMillis and todayMillis and the matching preference keys, so the last date chosen persists
 * across launches. Around this it sets up remote config, a notification channel, banner ads, a
 * navigation drawer of store and share links, and exit dialogs on back press.
 */
package com.apps.age_calculator_bangla.ui

import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import com.apps.age_calculator_bangla.R
import com.apps.age_calculator_bangla.databinding.ActivityMainBinding
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.bengali.AppUtils
import app.bengali.BengaliText
import fcm.MessagingService
import helpers.AdController
import helpers.DatePickerFragment
import dialogs.EditNameDialogFragment
import dialogs.EditNameFallbackFragment
import java.util.Calendar
import kotlin.math.min

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    DatePickerFragment.Listener, EditNameDialogFragment.Listener, EditNameFallbackFragment.Listener {

    private lateinit var binding: ActivityMainBinding

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerToggle: ActionBarDrawerToggle

    private lateinit var prefs: SharedPreferences
    private lateinit var prefsEditor: SharedPreferences.Editor

    private lateinit var birthDateField: EditText
    private lateinit var birthMonthField: EditText
    private lateinit var birthYearField: EditText
    private lateinit var todayDateField: EditText
    private lateinit var todayMonthField: EditText
    private lateinit var todayYearField: EditText

    private var adView: AdView? = null

    companion object {
        @JvmField
        var pickerMode: String? = null
        @JvmField
        var birthMillis: Long = 0
        @JvmField
        var todayMillis: Long = 0
    }

    /**
     * The order matters: loadAds and initViews look up views, so they run after setContentView,
     * and setupDrawer must assign drawerToggle before onPostCreate calls syncState on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRemoteConfig()
        createNotificationChannel()
        handleNotificationIntent()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        loadAds()
        initViews()
        setupDrawer()

        AdController(this)
    }

    /**
     * The minimum fetch interval of 3600 seconds means the fetchAndActivate call made on every
     * resume contacts the server at most once an hour; between fetches the XML defaults or the
     * last activated values apply.
     */
    private fun setupRemoteConfig() {
        setRemoteConfig(FirebaseRemoteConfig.getInstance())

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig().setConfigSettingsAsync(configSettings)

        remoteConfig().setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Channels exist only from API 26, so older devices skip this. Running it on each onCreate
     * does no harm, because creating a channel whose id "age_calc" already exists does not add a
     * second one.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_desc)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("age_calc", name, importance)
            channel.description = description

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * Acts on extras from a tapped notification. A package name takes precedence over a URL: the
     * store app is tried first with the market scheme, and the web store page is opened if no
     * activity handles that. Any exception, including one thrown by the fallback, is swallowed so
     * that startup goes on.
     */
    private fun handleNotificationIntent() {
        try {
            val extras = intent.extras
            if (extras != null) {
                val packName = extras.getString(MessagingService.Keys.PACKAGE_KEY, null)
                val url = extras.getString(MessagingService.Keys.URL_KEY)

                if (packName != null) {
                    Log.d("fcm main pack", packName)
                    try {
                        // This local intent shadows the activity's own intent for the rest of the
                        // block.
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packName"))
                        // NO_HISTORY keeps the store screen out of the back stack, and
                        // MULTIPLE_TASK lets it open in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packName")))
                    }
                } else if (url != null) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun setupDrawer() {
        drawerLayout = findViewById(R.id.activity_main)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // The callbacks use drawerToggle from inside its own anonymous object; this works because
        // the field is assigned before any drawer event can fire.
        drawerToggle = object : ActionBarDrawerToggle(this, drawerLayout,
            R.string.drawer_open, R.string.drawer_close) {

            override fun onDrawerOpened(drawerView: View) {
                drawerToggle.isDrawerIndicatorEnabled = true
                Log.e("Drawer", "Opened")
                // Hides the soft keyboard when the drawer opens, since one of the date fields
                // usually has focus.
                val focusedView = this@MainActivity.currentFocus
                if (focusedView != null) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(focusedView.windowToken, 0)
                }
            }

            // On close, the hamburger indicator comes back only when the fragment back stack is
            // empty.
            override fun onDrawerClosed(view: View) {
                updateDrawerIndicator()
            }
        }

        drawerLayout.addDrawerListener(drawerToggle)
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
    }

    /**
     * Purchasers get no banner, so adView stays null, and both hideAds and later uses of adView
     * need the null-safe access.
     */
    override fun loadAds() {
        super.loadAds()

        if (billingManager().isPurchased) return

        adView = createAdView()
        findViewById<LinearLayout>(R.id.linerLayout).addView(adView)
    }

    private fun fetchRemoteConfig() {
        remoteConfig().fetchAndActivate()
    }

    override fun onResume() {
        super.onResume()
        fetchRemoteConfig()
    }

    /**
     * The "today" fields always start at the current moment, which is written over any stored
     * "today_millis". The birth date is restored from preferences, and the sentinel -1 means that
     * none has been saved yet.
     */
    private fun initViews() {
        findViewById<Button>(R.id.shimmer_tv).setOnClickListener { view ->
            onResultButtonClick(view)
        }

        todayYearField = findViewById(R.id.year_today)
        birthYearField = findViewById(R.id.year_birthday)
        todayMonthField = findViewById(R.id.month_today)
        todayDateField = findViewById(R.id.date_today)
        birthMonthField = findViewById(R.id.month_birthday)
        birthDateField = findViewById(R.id.date_birthday)

        // Focus goes to the birth day field so that typing starts there.
        birthDateField.requestFocus()

        prefs = getSharedPreferences("myprefs", Context.MODE_PRIVATE)

        todayMillis = Calendar.getInstance().timeInMillis

        setDateFields(todayYearField, todayMonthField, todayDateField, todayMillis)

        prefsEditor = prefs.edit()
        prefsEditor.putLong("today_millis", todayMillis)
        prefsEditor.apply()

        birthMillis = prefs.getLong("birth_millis", -1)

        if (birthMillis != -1L) {
            setDateFields(birthYearField, birthMonthField, birthDateField, birthMillis)
        }
    }

    /**
     * validateAndSaveDates must run first, because it refreshes birthMillis and todayMillis from
     * the fields. The difference is truncated to whole seconds. When both dates fall on the same
     * day, the birth calendar is created a few milliseconds before the today calendar, so the gap
     * divides to 0 and the entry is still rejected; a birth date has to be on an earlier day.
     */
    private fun onResultButtonClick(view: View) {
        if (!validateAndSaveDates()) return

        val temp = (birthMillis - todayMillis) / 1000
        if (temp >= 0) {
            Toast.makeText(applicationContext, AppUtils.todayMustBeBigger, Toast.LENGTH_LONG).show()
            return
        }

        startActivity(Intent(this, ResultActivity::class.java))
    }

    /**
     * Calendar.MONTH counts from zero, hence the +1. Year and month are padded to two digits and
     * the day is not, so 5 March 2001 shows as "2001", "03", "5" before the conversion to Bengali
     * digits.
     */
    private fun setDateFields(yearField: EditText, monthField: EditText, dayField: EditText, millis: Long) {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DATE]

        yearField.setText(BengaliText.toBengaliDigits(String.format("%02d", year)))
        monthField.setText(BengaliText.toBengaliDigits(String.format("%02d", month)))
        dayField.setText(BengaliText.toBengaliDigits(day.toString()))
    }

    /**
     * Returns false only when a field is empty. Numbers that are out of range are replaced, not
     * rejected: a month of 13 becomes 1, a day of 0 becomes 1, and a year outside 1900..2100
     * becomes 1990 for birth or 2016 for today.
     */
    private fun validateAndSaveDates(): Boolean {
        val dText = birthDateField.text.toString()
        val mText = birthMonthField.text.toString()
        val yText = birthYearField.text.toString()

        if (dText.isEmpty() || mText.isEmpty() || yText.isEmpty()) {
            showToast(AppUtils.pleaseFillDob)
            return false
        }

        val day = Integer.parseInt(dText)
        val month = Integer.parseInt(mText)
        val year = Integer.parseInt(yText)

        val y = if (year < 1900 || year > 2100) 1990 else year
        val m = if (month < 1 || month > 12) 1 else month
        val d = if (day > 31 || day < 1) 1 else day

        val calendar = Calendar.getInstance()
        // Day 1 first, so that today's day (29-31) can't roll a shorter month into the next.
        calendar[Calendar.DATE] = 1
        calendar[Calendar.YEAR] = y
        calendar[Calendar.MONTH] = m - 1
        // Clamps the day to the real length of the month. For example, 31/2/2001 gives a maxDay of
        // 28, so the saved date is 28 February 2001.
        val maxDay = calendar.getActualMaximum(Calendar.DATE)
        val validDay = d.coerceAtMost(maxDay)
        calendar[Calendar.DATE] = validDay

        // The birth date is saved and rewritten to the fields before the today fields are checked,
        // so a later return of false on empty today fields still keeps the corrected birth date.
        birthMillis = calendar.timeInMillis
        prefsEditor = prefs.edit()
        prefsEditor.putLong("birth_millis", birthMillis)
        prefsEditor.apply()

        Log.d("err", "bday$validDay-$m-$y")
        // Writing the fields back shows the user the clamped date, already converted to Bengali
        // digits.
        setDateFields(birthYearField, birthMonthField, birthDateField, birthMillis)

        // Parse today
        val tDay = todayDateField.text.toString()
        val tMonth = todayMonthField.text.toString()
        val tYear = todayYearField.text.toString()

        if (tDay.isEmpty() || tMonth.isEmpty() || tYear.isEmpty()) {
            showToast(AppUtils.pleaseFillToday)
            return false
        }

        val tday = Integer.parseInt(tDay)
        val tmonth = Integer.parseInt(tMonth)
        val tyear = Integer.parseInt(tYear)

        val ty = if (tyear < 1900 || tyear > 2100) 2016 else tyear
        val tm = if (tmonth < 1 || tmonth > 12) 1 else tmonth
        val td = if (tday > 31 || tday < 1) 1 else tday

        val tcalendar = Calendar.getInstance()
        // Follows the same order as the birth calendar, setting day 1 before year and month, for
        // the same reason.
        tcalendar[Calendar.DATE] = 1
        tcalendar[Calendar.YEAR] = ty
        tcalendar[Calendar.MONTH] = tm - 1
        val maxTodayDay = tcalendar.getActualMaximum(Calendar.DATE)
        val validTodayDay = min(td, maxTodayDay)
        tcalendar[Calendar.DATE] = validTodayDay

        todayMillis = tcalendar.timeInMillis
        prefsEditor = prefs.edit()
        prefsEditor.putLong("today_millis", todayMillis)
        prefsEditor.apply()

        Log.e("err", "today$validTodayDay-$tm-$ty")
        setDateFields(todayYearField, todayMonthField, todayDateField, todayMillis)

        return true
    }

    /**
     * The month argument counts from zero: it goes straight into Calendar.set and is shown as
     * month + 1. The key "today" updates the today date, and any other key updates the birth date.
     * Calendar.set keeps the current time of day, and the fields get plain ASCII digits instead of
     * the Bengali form that setDateFields writes.
     */
    override fun onDateSelected(year: Int, month: Int, day: Int, prefKey: String, millis: Long) {
        prefsEditor = prefs.edit()

        if (prefKey == "today") {
            val calendar = Calendar.getInstance()
            calendar[year, month] = day

            todayMillis = calendar.timeInMillis

            todayDateField.setText(String.format("%02d", day))
            todayMonthField.setText(String.format("%02d", month + 1))
            todayYearField.setText(year.toString())

            prefsEditor.putLong("today_millis", todayMillis)
            prefsEditor.apply()
        } else {
            val calendar = Calendar.getInstance()
            calendar[year, month] = day

            birthMillis = calendar.timeInMillis

            birthDateField.setText(String.format("%02d", day))
            birthMonthField.setText(String.format("%02d", month + 1))
            birthYearField.setText(year.toString())

            prefsEditor.putLong("birth_millis", birthMillis)
            prefsEditor.apply()
        }
    }

    /**
     * Sets pickerMode and reloads the stored millis before the picker opens. Both stay -1 if
     * nothing has been stored under that key.
     */
    fun showDatePickerDialog(v: View) {
        pickerMode = "today"
        todayMillis = prefs.getLong("today_millis", -1)
        val newFragment: DialogFragment = DatePickerFragment()
        newFragment.show(supportFragmentManager, "datePicker")
    }

    /**
     * Same as showDatePickerDialog but for the birth date. Here, any failure while showing the
     * dialog is silently dropped.
     */
    fun showDatePickerDialogBirth(v: View) {
        pickerMode = "birth"
        birthMillis = prefs.getLong("birth_millis", -1)
        val newFragment: DialogFragment = DatePickerFragment()
        try {
            newFragment.show(supportFragmentManager, "datePicker")
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Both buttons send the same text through AppUtils.shareText. trimIndent strips the shared
     * indentation, leaving a question line followed by the store link.
     */
    private fun showShareDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.custom_share_dialog)

        var shareTxt = """
               ${resources.getString(R.string.what_is_your_age_now)}
               http://play.google.com/store/apps/details?id=com.apps.age_calculator_bangla
               """.trimIndent()

        dialog.findViewById<Button>(R.id.facebook).setOnClickListener { view ->
            AppUtils.shareText(shareTxt, "Share With Friends", this)
        }

        dialog.findViewById<Button>(R.id.share_other).setOnClickListener { view ->
            AppUtils.shareText(shareTxt, "Share With Friends", this)
        }

        dialog.show()
    }

    /**
     * A dialog still attached under the same tag is removed first, so only one exit dialog is
     * shown. The fallback variant uses the same tag, so either one replaces the other.
     */
    private fun showEditNameDialog() {
        val fm = supportFragmentManager
        val prev = fm.findFragmentByTag("fragment_edit_name")
        if (prev != null) {
            fm.beginTransaction().remove(prev).commit()
        }
        val dialog = EditNameDialogFragment.newInstance()
        dialog.show(fm, "fragment_edit_name")
    }

    private fun showEditNameDialogFallback() {
        val fm = supportFragmentManager
        val prev = fm.findFragmentByTag("fragment_edit_name")
        if (prev != null) {
            fm.beginTransaction().remove(prev).commit()
        }
        val dialog = EditNameFallbackFragment.newInstance()
        dialog.show(fm, "fragment_edit_name")
    }

    /**
     * Called back by an exit dialog's listener; it opens the app's store page.
     */
    override fun onRateClicked() {
        rateApp()
    }

    /**
     * Returning false means NavigationView does not mark the tapped item as selected. Each store
     * link tries the market scheme and falls back to the web page, and the outer catch also
     * swallows any failure of that fallback.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.store -> {
                try {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:${AppUtils.storeName}"))
                        startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=${AppUtils.storeName}")))
                    }
                } catch (ignored: Throwable) {
                }
            }

            R.id.calendar_app_link -> {
                try {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.creativeapps.calendar_app"))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.creativeapps.calendar_app")))
                    }
                } catch (ignored: Throwable) {
                }
            }

            R.id.salat_app -> {
                try {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.creativeapps.salat_times"))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.creativeapps.salat_times")))
                    }
                } catch (ignored: Throwable) {
                }
            }

            R.id.rate_app -> {
                try {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.apps.age_calculator_bangla"))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.apps.age_calculator_bangla")))
                    }
                } catch (ignored: Throwable) {
                }
            }

            R.id.visit_page -> {
                try {
                    startActivity(AppUtils.buildFacebookIntent(packageManager, AppUtils.facebookPage))
                } catch (ignored: Throwable) {
                }
            }

            R.id.share -> showShareDialog()

            R.id.privacy_policy -> startActivity(Intent(this, WebViewActivity::class.java))

            R.id.purchase -> openPurchase()
        }
        return false
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun onDeveloperClicked() {
        openDeveloperPage()
    }

    /**
     * From API 21, NEW_DOCUMENT also opens the store page as a separate entry in recents. Older
     * versions get only NO_HISTORY and MULTIPLE_TASK.
     */
    private fun rateApp() {
        try {
            val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.apps.age_calculator_bangla"))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }

            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.apps.age_calculator_bangla")))
        }
    }

    private fun openDeveloperPage() {
        try {
            val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:${AppUtils.storeName}"))
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=${AppUtils.storeName}")))
        }
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Purchase is handled here, and the item is then still offered to drawerToggle, which consumes
     * the home button and opens or closes the drawer.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_purchase -> openPurchase()
        }
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    /**
     * syncState runs after restoration so the indicator matches whether the drawer is open.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    /**
     * Hook called from BaseActivity's flow. It hides the banner if one was added, and does nothing
     * when no banner was added for a purchaser.
     */
    override fun hideAds() {
        adView?.visibility = View.GONE
    }

    private fun showToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The hamburger appears only at the root; with fragments on the back stack the toggle shows
     * the up arrow instead.
     */
    private fun updateDrawerIndicator() {
        drawerToggle.isDrawerIndicatorEnabled = supportFragmentManager.backStackEntryCount == 0
    }

    override fun onDismissRequested() {
        finish()
    }

    /**
     * An open drawer takes the first back press. Otherwise the counter is stored in preferences,
     * so the three-press cycle carries on across launches: presses 1 and 2 give the fallback
     * dialog and press 3 gives the edit-name dialog.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers()
            return
        }

        val sharedPref = getSharedPreferences("myprefs", Context.MODE_PRIVATE)
        var backCounter = sharedPref.getInt("back_counter", 0)
        backCounter++
        sharedPref.edit().putInt("back_counter", backCounter).apply()

        // Every third back press shows the first exit dialog, otherwise the second one
        if (backCounter % 3 == 0) {
            showEditNameDialog()
        } else {
            showEditNameDialogFallback()
        }
    }
}
