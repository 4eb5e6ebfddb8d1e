package app.more

import androidx.navigation.fragment.findNavController
import com.brirero.brirero.R
import com.brirero.brirero.scenes.other.more.MoreFragment

internal fun MoreFragment.NavigateToSettings() {
      // Navigates only from the More screen itself, through its settings action.
      findNavController().safeNavigate(R.id.moreFragment, R.id.more_to_settings, null)
}
