/*
 * Binds an inflated search fragment view to FragmentSearchBinding, so it can be passed where a
 * view-to-binding function is expected.
 */
package catalog.search.support

import android.view.View
import com.brirero.brirero.databinding.FragmentSearchBinding

object SearchBindingFunction : Function1<View, FragmentSearchBinding> {
    override fun invoke(view: View): FragmentSearchBinding {
        return FragmentSearchBinding.bind(view)
    }
}
