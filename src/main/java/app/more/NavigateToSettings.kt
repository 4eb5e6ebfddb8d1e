package app.more

import androidx.navigation.fragment.findNavController
import com.brirero.brirero.R
import com.brirero.brirero.scenes.other.more.MoreFragment

internal fun MoreFragment.NavigateToSettings() {
      // Both action ids are handed to safeNavigate along with this controller.
      findNavController().safeNavigate(R.id.more_to_settings, R.id.action_global_more, null)
}
