package app.licenses.ui

import app.billing.purchase.SwitchLambda
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.brirero.brirero.models.License
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicenseItem
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesFragment

class LicenseItemContent(
    private val fragment: LicensesFragment,
    private val licensesState: State<List<License>>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, int: Int, composer: Composer, int2: Int) {
        var i2 = int2
        // When the caller gives no stability info for the index, it is worked out here: 32 if the
        // index changed, 16 if not.
        if ((i2 and 0x30) == 0) {
            i2 = i2 or if (composer.changed(int)) 32 else 16
        }
        // Skips the item when its index is unchanged and skipping is allowed.
        if ((i2 and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -732653363, i2, -1,
                    "com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LicensesFragment.kt:54)"
                )
            }
            // The index must be within the current list; the list is read again on every
            // recomposition.
            val license = licensesState.value[int]
            composer.startReplaceGroup(-1029237918)
            val fragmentChanged = composer.changedInstance(fragment)
            var remembered = composer.rememberedValue()
            // Reuse the remembered click handler unless the fragment instance changed
            if (fragmentChanged || remembered == Composer.Empty) {
                // Remembering the handler keeps the same instance across recompositions, so
                // LicenseItem gets a stable argument.
                remembered = SwitchLambda(fragment, 26)
                composer.updateRememberedValue(remembered)
            }
            val function = remembered as Function1<License, Unit>
            composer.endReplaceGroup()
            LicenseItem(license, function, composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
