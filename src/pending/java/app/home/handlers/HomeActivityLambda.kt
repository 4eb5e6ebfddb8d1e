/*
 * A single-argument callback whose caseIndex picks how p1 is used. Case 0 and every case above 1
 * add buttons to an AlertDialog.Builder, and case 1 binds the action bar to a NavController.
 */
package app.home.handlers

import androidx.navigation.ui.setupActionBarWithNavController
import app.callbacks.DialogDismissClick
import com.brirero.brirero.scenes.home.HomeActivity

class HomeActivityLambda(private val activity: HomeActivity, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                // Case 0 adds only a positive button, wired to AlertClickListener case 0, while
                // the last branch uses AlertClickListener case 1 along with a close button.
                val builder = p1 as androidx.appcompat.app.AlertDialog.Builder
                builder.setPositiveButton(
                    com.brirero.brirero.R.string.not_a_valid_code,
                    app.home.handlers.AlertClickListener(activity, 0)
                )
            }
            1 -> {
                // Each cast throws ClassCastException unless the caller passes the type its case
                // expects.
                val controller = p1 as androidx.navigation.NavController
                activity.setupActionBarWithNavController(controller)
            }
            else -> {
                val builder = p1 as androidx.appcompat.app.AlertDialog.Builder
                builder.setNegativeButton(
                    activity.getString(com.brirero.brirero.R.string.close),
                    DialogDismissClick(3)
                )
                builder.setPositiveButton(
                    com.brirero.brirero.R.string.okay,
                    app.home.handlers.AlertClickListener(activity, 1)
                )
            }
        }
    }
}
