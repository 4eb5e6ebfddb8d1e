package app.licenses.ui

import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.materializeModifier
import androidx.compose.runtime.invalidApplier
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding

import com.brirero.brirero.scenes.other.more.licenseAttribution.LicenseFragment
import com.brirero.brirero.scenes.views.composables.detailsStyle

class LicenseDetailsContent(private val fragment: LicenseFragment) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        // When the changed flags report nothing new and skipping is allowed, the previous output
        // is kept and nothing below runs.
        if ((int and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // traceEventEnd runs under the same check, so start and end stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    1742728143, int, -1,
                    "com.brirero.brirero.scenes.other.more.licenseAttribution.LicenseFragment.onCreateView.<anonymous> (LicenseFragment.kt:37)"
                )
            }
            // The flow starts as null until it emits its first value.
            val licenseDetails = fragment.licensesViewModel.header.collectAsState(null, composer, 0, 1)
            val modifier =
                Modifier.verticalScroll(rememberScrollState(0, composer, 0, 1)).fillMaxSize().padding(16.dp)
            val policy: MeasurePolicy = columnMeasurePolicy(Arrangement.c, Alignment.Companion.n, composer, 0)
            val currentCompositeKeyHash = currentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = materializeModifier(composer, modifier)
            val nodeFactory = ComposeUiNode.Companion.b_2
            // invalidApplier is reached when there is no applier, so this content must be composed
            // under a UI applier.
            if (composer.applier == null) {
                invalidApplier()
            }
            // Emits the column layout node that hosts the license text
            composer.startReusableNode()
            // A new node is created only on first insertion; during recomposition the existing
            // node is reused and only updated.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(policy, ComposeUiNode.SetMeasurePolicy)
            updater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // value, which avoids redundant writes.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                io.sentry.a_2.x(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            updater.set(materialized, ComposeUiNode.SetModifier)
            val value = licenseDetails.value as String
            val style: TextStyle = detailsStyle(composer, 0)
            Text(
                value, null, Color.b, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style, composer, 384, 0, 65530
            )
            composer.endNode()
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
