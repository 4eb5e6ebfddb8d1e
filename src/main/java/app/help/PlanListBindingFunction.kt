/*
 * Wraps FragmentPlanListBinding.bind in a (View) -> binding function; the private constructor
 * leaves binder as the only instance.
 */
package app.help

import android.view.View
import com.brirero.brirero.databinding.FragmentPlanListBinding

internal class PlanListBindingFunction private constructor() : (View) -> FragmentPlanListBinding {
    override fun invoke(view: View): FragmentPlanListBinding {
        return FragmentPlanListBinding.bind(view)
    }

    companion object {
        val binder = PlanListBindingFunction()
    }
}
