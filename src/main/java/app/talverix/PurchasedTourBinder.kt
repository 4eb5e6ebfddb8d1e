/*
 * A stateless function object that binds an already inflated fragment view to its generated
 * FragmentPurchasedTourBinding.
 */
package app.talverix

import android.view.View
import com.brirero.brirero.databinding.FragmentPurchasedTourBinding

internal object PurchasedTourBinder : (View) -> FragmentPurchasedTourBinding {
    override fun invoke(view: View): FragmentPurchasedTourBinding {
        return FragmentPurchasedTourBinding.bind(view)
    }
}
