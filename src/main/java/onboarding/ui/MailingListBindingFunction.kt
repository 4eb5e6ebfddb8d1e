/*
 * Turns an already inflated mailing-list onboarding view into its generated view binding, as a
 * function value.
 */
package onboarding.ui

import android.view.View
import com.brirero.brirero.databinding.FragmentOnboardingMailingListBinding

object MailingListBindingFunction : Function1<View, FragmentOnboardingMailingListBinding> {

    override fun invoke(view: View): FragmentOnboardingMailingListBinding {
        return FragmentOnboardingMailingListBinding.bind(view)
    }

}
