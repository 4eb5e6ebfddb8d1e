/*
 * Small handlers that close tour dialogs on the view model, plus the Koin parameters that carry
 * that view model.
 */
package app.tour

import androidx.lifecycle.viewModelScope
import com.brirero.brirero.scenes.tour.TourViewModel
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

fun onMapFailed(
    viewModel: TourViewModel,
) {
    // The flag is cleared before the home event is emitted, so the dialog closes even though the
    // emit runs later.
    viewModel.showMapFailedDialog = false
    // Running in viewModelScope means the emit is cancelled if the view model is cleared first.
    viewModel.viewModelScope.launch {
        viewModel.emitHomeEvent()
    }
}

fun onPromptDialogDismissed(
    viewModel: TourViewModel,
) {
    viewModel.showPromptDialog.value = false
}

fun onAlertDialogDismissed(
    viewModel: TourViewModel,
) {
    viewModel.showAlertDialog.value = false
}

/**
 * Wraps the view model as a Koin parameter for definitions that take it as a constructor argument.
 */
fun tourViewModelParameters(
    viewModel: TourViewModel,
) = parametersOf(viewModel)
