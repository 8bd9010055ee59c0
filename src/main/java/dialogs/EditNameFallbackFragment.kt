/*
 * Builds the same dialog as EditNameDialogFragment through the shared exitDialog builder, but with
 * the more-apps label; the host activity must implement this Listener, since onCreateDialog casts
 * it.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.apps.age_calculator_bangla.R

/** The exit dialog of the other back presses: the developer's other apps, or close the app. */
class EditNameFallbackFragment : DialogFragment() {

    interface Listener {
        fun onDeveloperClicked()
        fun onDismissRequested()
    }

    companion object {
        @JvmStatic
        fun newInstance() = EditNameFallbackFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listener = requireActivity() as Listener
        return exitDialog(requireActivity(), R.string.more_apps, listener::onDeveloperClicked, listener::onDismissRequested)
    }
}
