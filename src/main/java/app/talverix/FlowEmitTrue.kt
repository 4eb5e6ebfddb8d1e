/*
 * Pushes a single true value into the view model's events flow.
 */
package app.talverix

import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel

suspend fun flowEmitTrue(viewModel: PurchasedTourViewModel) {
    viewModel.mutableEvents.emit(true)
}
