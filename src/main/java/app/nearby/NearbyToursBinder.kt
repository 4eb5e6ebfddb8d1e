/*
 * Wraps view binding in a function object that binds an inflated root view to
 * FragmentNearbyToursBinding; the companion keeps one shared instance.
 */
package app.nearby

import android.view.View
import com.brirero.brirero.databinding.FragmentNearbyToursBinding

class NearbyToursBinder : (View) -> FragmentNearbyToursBinding
{
	override fun invoke(view: View): FragmentNearbyToursBinding = FragmentNearbyToursBinding.bind(view)

	companion object
	{
		val binder = NearbyToursBinder()
	}
}
