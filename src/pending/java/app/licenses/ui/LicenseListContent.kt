package app.licenses.ui

import app.lambdas.DispatchingLambda
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesFragment

class LicenseListContent(private val fragment: LicensesFragment) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        if ((int and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    521052975, int, -1,
                    "com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesFragment.onCreateView.<anonymous> (LicensesFragment.kt:47)"
                )
            }
            // Starts as null until the flow emits.
            val licenses = fragment.licensesViewModel.licenses.collectAsState(null, composer, 0, 1)
            val modifier = Modifier.fillMaxSize()
            // Each startReplaceGroup must be closed by endReplaceGroup before LazyColumn is
            // emitted.
            composer.startReplaceGroup(892018162)
            val stateChanged = composer.changed(licenses)
            val fragmentChanged = composer.changedInstance(fragment)
            var remembered = composer.rememberedValue()
            // Rebuild the list content only when the state or the fragment changed
            if (stateChanged || fragmentChanged || remembered == Composer.Empty) {
                // The list builder captures both the state and the fragment, so a change to either
                // needs a new builder.
                remembered = DispatchingLambda(15, licenses, fragment)
                composer.updateRememberedValue(remembered)
            }
            val function = remembered as Function1<LazyListScope, Unit>
            composer.endReplaceGroup()
            LazyColumn(modifier, null, null, false, null, null, null, false, null, function, composer, 6, 510)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
