package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.apps.age_calculator_bangla.R

/** The exit dialog of every third back press: rate the app, or close it. */
class EditNameDialogFragment : DialogFragment() {

    interface Listener {
        fun onRateClicked()
        fun onCloseRequested()
    }

    companion object {
        @JvmStatic
        fun newInstance() = EditNameDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listener = requireActivity() as Listener
        return AlertDialog.Builder(requireActivity())
            .setMessage(R.string.exit_message)
            .setPositiveButton(R.string.rate_app) { _, _ -> listener.onRateClicked() }
            .setNegativeButton(R.string.exit) { _, _ -> listener.onCloseRequested() }
            .create()
    }
}
