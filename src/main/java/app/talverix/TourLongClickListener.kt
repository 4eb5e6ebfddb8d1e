/*
 * On a long press, starts CopyRouteCsvRoutine on the main dispatcher in the fragment's view
 * lifecycle scope and consumes the event, so no click follows. requireContext throws if the
 * fragment is detached, and the routine is cancelled when the view is destroyed.
 */
package app.talverix

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TourLongClickListener(private val fragment: PurchasedTourFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val context = fragment.requireContext()
        val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
        lifecycleScope.launch(Dispatchers.Main) {
            CopyRouteCsvRoutine(fragment, context).run()
        }
        return true
    }
}
