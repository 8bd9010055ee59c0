/*
 * Builds the rate-or-close exit dialog. The fragment casts its host activity to Listener and hands
 * that listener's two callbacks to exitDialog. exitDialog makes an AlertDialog whose positive
 * button runs the action and whose negative button runs the close.
 */
package dialogs

import android.app.Activity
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
        // The host is looked up each time the dialog is created, so the current activity gets the
        // clicks; a host without Listener fails with ClassCastException.
        val listener = requireActivity() as Listener
        return exitDialog(requireActivity(), R.string.rate_app, listener::onRateClicked, listener::onCloseRequested)
    }
}

/** Both exit dialogs: the question, a button for the other action and one that closes the app. */
internal fun exitDialog(activity: Activity, actionLabel: Int, onAction: () -> Unit, onClose: () -> Unit): Dialog =
    AlertDialog.Builder(activity)
        .setMessage(R.string.exit_message)
        .setPositiveButton(actionLabel) { _, _ -> onAction() }
        .setNegativeButton(R.string.exit) { _, _ -> onClose() }
        .create()
