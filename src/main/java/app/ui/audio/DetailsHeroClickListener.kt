/*
 * Maps an action code to a DetailsHeroHeaderView delegate callback: 0 purchased, 1 free, 2
 * upgrade, anything else buy; a null delegate does nothing.
 */
package app.ui.audio

import android.view.View
import com.brirero.brirero.scenes.views.DetailsHeroHeaderView

class DetailsHeroClickListener(val owner: DetailsHeroHeaderView, val action: Int): (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> owner.delegate?.purchasedTapped()
            1 -> owner.delegate?.freeTapped()
            2 -> owner.delegate?.upgradeTapped()
            else -> owner.delegate?.buyTapped()
        }
    }
}
