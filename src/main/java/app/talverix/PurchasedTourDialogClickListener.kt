/*
 * Runs the positive-button action of the purchased-tour dialogs, chosen by the index given at
 * construction; the clicked button's `which` value is ignored. Index 0 removes the current tour
 * and leaves the screen, index 1 starts a refresh of owned tours and leaves the screen, and any
 * other index opens a web page.
 */
package app.talverix

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment
import kotlinx.coroutines.launch

class PurchasedTourDialogClickListener(
    private val fragment: PurchasedTourFragment,
    private val index: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (index) {
            0 -> {
                // The removal runs while fragment.tour is still reachable, before navigation
                // leaves the screen.
                fragment.tourRepository.removeTour(fragment.tour.id)
                fragment.findNavController().popBackStack()
            }
            1 -> {
                val model = fragment.viewModel
                // The refresh runs in the view model's scope, not the fragment's, so it continues
                // after the pop until the view model is cleared. launch does not wait for the
                // refresh, so the pop happens right away.
                model.viewModelScope.launch { model.tourRepository.refreshOwnedTours(true) }
                dialog.dismiss()
                fragment.findNavController().popBackStack()
            }
            else -> {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("https://www.ssavr.com")
                // startActivity throws ActivityNotFoundException when no app can handle the VIEW
                // intent.
                fragment.startActivity(intent)
                dialog.dismiss()
            }
        }
    }
}
