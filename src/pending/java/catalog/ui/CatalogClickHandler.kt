/*
 * Dispatches a no-argument click callback to a catalog action chosen by actionId. The actions are
 * showing the notification prompt, refreshing or retrying the view model, navigating from
 * talveRixFragment to place selection or to the guide profile, recording the prompt as shown, or
 * reloading the catalog. Ids 0 to 6 map to fixed actions, and any other id reloads.
 */
package catalog.ui

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.CatalogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CatalogClickHandler(
    private val fragment: CatalogFragment,
    private val actionId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> fragment.showNotificationPrompt()
            1 -> fragment.catalogViewModel.talveRixViewModel.refresh(false)
            2 -> fragment.catalogViewModel.talveRixViewModel.retry()
            3 -> fragment.safeNavigate(
                navController = fragment.findNavController(),
                currentDestinationId = R.id.talveRixFragment,
                actionId = R.id.action_talveRixFragment_to_selectPlaceFragment,
            )

            4 -> fragment.safeNavigate(
                navController = fragment.findNavController(),
                currentDestinationId = R.id.talveRixFragment,
                actionId = R.id.action_talveRixFragment_to_guideProfile,
            )

            // Marks the prompt as shown and hides the dialog before asking for permission. Id 6
            // does the same steps but does not ask.
            5 -> {
                with(fragment) {
                    userPreferences.setNotificationPromptShown(true)
                    dialogVisible.value = false
                    promptForPushNotificationPermission()
                }
            }

            6 -> {
                with(fragment) {
                    userPreferences.setNotificationPromptShown(true)
                    dialogVisible.value = false
                }
            }

            else -> {
                // With a connection, loadingState is set to true and fetchCatalog(true) runs on
                // the IO dispatcher in the view model's scope, so it outlives this click. Offline,
                // loadingState is only set to false.
                with(fragment) {
                    val model = catalogViewModel
                    val loading = isConnected()
                    val message = loading
                    if (message) {
                        model.loadingState.value = true
                        model.viewModelScope.launch(Dispatchers.IO) {
                            model.fetchCatalog(true)
                        }
                    } else {
                        model.loadingState.value = false
                    }
                }
            }
        }
    }
}
