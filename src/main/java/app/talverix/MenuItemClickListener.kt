/*
 * Forwards a view click to the fragment's options-menu handler with the stored menu item; both
 * modes call the same method, and a null item throws on click.
 */
package app.talverix

import android.view.MenuItem
import android.view.View
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

class MenuItemClickListener(
    private val fragment: TalveRixFragment,
    private val item: MenuItem?,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> fragment.onOptionsItemSelected(item!!)
            else -> fragment.onOptionsItemSelected(item!!)
        }
    }
}
