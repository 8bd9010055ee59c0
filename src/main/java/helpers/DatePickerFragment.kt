/*
 * Picks a date for MainActivity. The dialog opens on the date held in MainActivity's static fields
 * for the current pickerMode. It reports the user's choice, with its epoch millis, to the host
 * through Listener.
 */
package helpers

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.apps.age_calculator_bangla.ui.MainActivity
import java.util.Calendar

/**
 * Opens on the date saved for MainActivity.pickerMode ("today" or the birth date); -1 means none
 * is saved, and the dialog opens on now. A picked date goes to the activity's Listener.
 */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    interface Listener {
        fun onDateSelected(year: Int, month: Int, day: Int, prefKey: String, millis: Long)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Any mode other than "today", null included, reads birthMillis.
        val saved = if (MainActivity.pickerMode == "today") MainActivity.todayMillis else MainActivity.birthMillis
        val calendar = Calendar.getInstance()
        if (saved != -1L) calendar.timeInMillis = saved
        return DatePickerDialog(requireActivity(), this,
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Only year, month and day are set, so the time of day stays that of this call; a null
        // pickerMode is reported as "birth".
        calendar[year, month] = day
        (requireActivity() as Listener).onDateSelected(year, month, day,
            MainActivity.pickerMode ?: "birth", calendar.timeInMillis)
    }
}
