/*
 * Lays out a complete dialog in one column: the title, the description and a single uppercase
 * confirm action, all centered horizontally with 20dp of padding around them. Every string comes
 * from a resource id held in data.
 */
package app.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dispatch2.DeferredActionFunction
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.DialogData
import com.brirero.brirero.scenes.views.composables.bodySmallStyle
import com.brirero.brirero.scenes.views.composables.header3Style

/**
 * The style parameter applies only to the confirm text; the title and description always use the
 * fixed header3 and small body styles.
 */
class GuideAlongDialogContent(
    private val data: DialogData,
    private val style: TextStyle,
) {

    @Composable
    operator fun invoke() {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = stringResource(data.title),
                style = header3Style()
            )

            // A Spacer has no size of its own, so padding on all sides makes it twice the padding:
            // this gap is 16dp and the one below is 40dp.
            Spacer(
                Modifier.padding(8.dp)
            )

            Text(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = stringResource(data.description),
                textAlign = TextAlign.Center,
                style = bodySmallStyle()
            )

            Spacer(
                Modifier.padding(20.dp)
            )

            // remember keyed on data keeps one DeferredActionFunction across recompositions and
            // builds a new one only when data changes; the click handler then invokes it.
            val onClickAction = remember(data) { DeferredActionFunction(data, 25) }
            Text(
                modifier = Modifier.clickable(onClick = { onClickAction() }),
                text = stringResource(data.confirmText).uppercase(),
                color = colorResource(R.color.primary),
                style = style
            )
        }
    }
}
