/*
 * Supplies a dialog button listener whose behaviour is fixed by an integer chosen at construction.
 * On a click, selectors 0 and 2 leave the dialog showing, while every other value, including any
 * outside 0 to 16, dismisses it. The button index the dialog passes in never affects the outcome.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.brirero.brirero.scenes.BaseActivity;
import com.brirero.brirero.scenes.home.HomeActivity;
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment;
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment;
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment;
import com.brirero.brirero.scenes.other.HelpFragment;
import com.brirero.brirero.scenes.other.more.MoreFragment;


// One listener class shared by several dialogs; the field picks the behaviour.
public final class DialogDismissClick implements DialogInterface.OnClickListener {
    /**
     * Final and set only in the constructor, so a given instance reacts to every click in the same
     * way.
     */
    public final int switching_field;

    private void ignore(DialogInterface dialogInterface, int n) {
    }

    public DialogDismissClick(int n) {
        this.switching_field = n;
    }

    /**
     * The button index n is ignored; for the same selector, positive, negative and neutral buttons
     * all behave the same.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The unused static reads below only touch the owning classes.
        switch (this.switching_field) {
            // Selector 0 returns without calling dismiss, so the dialog stays open after this
            // click.
            case 0: {
                BaseActivity.Companion companion = BaseActivity.Companion;
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                return;
            }
            // Selector 2 also leaves the dialog open: break leaves the switch, and nothing after
            // it runs.
            case 2: {
                break;
            }
            case 3: {
                HomeActivity.Companion companion = HomeActivity.Companion;
                dialogInterface.dismiss();
                // Break here ends the method just as return does in the other cases, so selector 3
                // behaves like the plain dismissing cases.
                break;
            }
            case 4: {
                dialogInterface.dismiss();
                return;
            }
            case 5: {
                dialogInterface.dismiss();
                return;
            }
            case 6: {
                dialogInterface.dismiss();
                return;
            }
            case 7: {
                TalveRixFragment.Companion companion = TalveRixFragment.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 8: {
                TalveRixFragment.Companion companion = TalveRixFragment.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 9: {
                TalveRixFragment.Companion companion = TalveRixFragment.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 10: {
                TalveRixFragment.Companion companion = TalveRixFragment.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 11: {
                TalveRixFragment.Companion companion = TalveRixFragment.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 12: {
                dialogInterface.dismiss();
                return;
            }
            case 13: {
                dialogInterface.dismiss();
                return;
            }
            case 14: {
                dialogInterface.dismiss();
                return;
            }
            case 15: {
                int stable = HelpFragment.$stable;
                dialogInterface.dismiss();
                return;
            }
            case 16: {
                int stable = MoreFragment.$stable;
                dialogInterface.dismiss();
                return;
            }
            // Any selector with no case, for example 17 or -1, lands here and closes the dialog.
            default: {
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
