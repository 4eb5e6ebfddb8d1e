/*
 * Draws a bordered, clickable row that shows the selected value in upper case next to a chevron,
 * and opens a popup list of items when tapped. DropDownButton owns the open/closed flag and passes
 * it, with a setter, down to GuideAlongDropdownMenu. That menu renders each item through the
 * caller's row builder and closes itself after a pick or a dismissal.
 */
package com.brirero.brirero.scenes.views.composables

import com.brirero.brirero.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * The label comes from selectedItemText rather than from selected, so the caller decides how the
 * current value reads, while dropDownItemView draws each row of the list.
 */
@Composable
fun <T> DropDownButton(
    modifier: Modifier = Modifier,
    items: List<T>,
    selected: T,
    selectedItemText: String,
    dropDownItemView: @Composable RowScope.(T) -> Unit,
    onItemChanged: (T) -> Unit
) {
    // Remembered across recompositions so the menu stays open until a pick or a dismissal, and it
    // starts closed.
    var expanded by remember { mutableStateOf(false) }
    // Handed to the menu so the child can close it without owning the state.
    val onExpandedChanged: (Boolean) -> Unit = { expanded = it }

    Box(contentAlignment = Alignment.TopStart) {
        Row(
            modifier = modifier
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .clickable(onClick = { expanded = true })
                .border(
                    BorderStroke(1.dp, colorResource(id = R.color.color_background)),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.button_corner_radius))
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Locale.ROOT makes the casing the same on every device locale, e.g. "title" becomes
            // "TITLE" rather than picking up Turkish dotted-I rules.
            Text(
                text = selectedItemText.uppercase(Locale.ROOT),
                modifier = Modifier.padding(vertical = 8.dp).padding(start = 16.dp, end = 8.dp),
                color = colorResource(id = R.color.color_text_primary),
                style = buttonTextSmallStyle()
            )
            Image(
                painter = painterResource(R.drawable.ic_chevron_down_24dp),
                contentDescription = "chevron down",
                modifier = Modifier.padding(vertical = 8.dp).padding(end = 16.dp)
            )
        }
        // Anchor for the popup menu
        Box(
            contentAlignment = Alignment.BottomEnd
        ) {
            GuideAlongDropdownMenu(
                items,
                selected,
                expanded,
                dropDownItemView,
                onItemChanged,
                onExpandedChanged
            )
        }
    }
}

@Composable
fun <T> GuideAlongDropdownMenu(
    items: List<T>,
    selected: T,
    expanded: Boolean,
    dropDownItemView: @Composable RowScope.(T) -> Unit,
    onItemChanged: (T) -> Unit,
    onExpandedChanged: (Boolean) -> Unit,
) {
    // Only the medium shape is replaced, giving the popup surface 16dp rounded corners, and the
    // other theme values come through from the enclosing theme.
    MaterialTheme(
        shapes = MaterialTheme.shapes.copy(medium = RoundedCornerShape(16.dp)),
    ) {
        // Tapping outside or pressing back only closes the menu and leaves the selection
        // unchanged.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { onExpandedChanged(false) }
        ) {
            // Items appear in list order. A pick reports the item first and then closes the menu,
            // so the caller's update runs before the popup goes away.
            items.forEach { item ->
                DropdownMenuItem(onClick = {
                    onItemChanged(item)
                    onExpandedChanged(false)
                }) {
                    dropDownItemView(item)
                }
            }
        }
    }
}
