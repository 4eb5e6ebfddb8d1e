/*
 * Builds the Compose screen that lists catalog regions. RegionScreen picks a header by
 * drivingMode, shows a banner when offline, and splits the regions into chunks of listChunkSize.
 * It lays those chunks out as rows in a lazy list, ending with a footer that says how old the data
 * is. RegionRow turns each chunk into equally weighted Region cards and pads short rows with
 * spacers. Clicks leave only through the callbacks passed into RegionScreen. The only remembered
 * values are Region's loading flag and the footer's date formatter.
 */
package com.brirero.brirero.scenes.home.catalog

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import catalog.ui.RegionImageContent
import catalog.ui.RegionsHeaderContent
import catalog.ui.RegionsHeaderForCarContent
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.RegionModel
import com.brirero.brirero.scenes.views.composables.bodyXSmallItalicsStyle
import com.brirero.brirero.scenes.views.composables.header2Style
import com.brirero.brirero.utilities.extensions.baseStartEndPadding
import com.brirero.brirero.utilities.extensions.listChunkSize
import com.brirero.brirero.utilities.extensions.listItemPadding
import com.brirero.brirero.utilities.extensions.pluralResource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@Composable
fun DrivingMode(modifier: Modifier = Modifier, featureString: String) {
    // The featureString is placed into the not_available_driving string, and the message sits 80
    // dp to the right of the logo in one centered row.
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = R.drawable.gypsy_logo), contentDescription = stringResource(R.string.logo_desc))
            Text(
                modifier = Modifier.padding(start = 80.dp),
                text = stringResource(R.string.not_available_driving, featureString),
                color = colorResource(R.color.accent_color),
                style = header2Style()
            )
        }
    }
}

@Preview
@Composable
fun DrivingModePreview() {
    DrivingMode(featureString = "Purchases are not available")
}

@Composable
fun Region(uri: Uri?, regionName: String, drivingMode: Boolean, modifier: Modifier = Modifier) {
    // The flag starts false and nothing in this function changes it. It is handed to
    // RegionImageContent as the state holder itself, not its current value.
    val loading = remember { mutableStateOf(false) }
    // In driving mode the card is a third of the screen height, so a 720 dp tall screen gives 240
    // dp cards. Otherwise the width sets the height through the 0.73 ratio, so a 146 dp wide card
    // is 200 dp tall.
    val modifierOfCard = if (drivingMode) {
        modifier.height(LocalConfiguration.current.screenHeightDp.dp / 3)
    } else {
        modifier.aspectRatio(0.73f)
    }
    Card(
        modifier = modifierOfCard,
        shape = RoundedCornerShape(dimensionResource(R.dimen.default_corner_radius)),
        backgroundColor = colorResource(R.color.background_color),
        elevation = 0.dp
    ) {
        RegionImageContent(imageUri = uri, title = regionName, showTitle = loading)
    }
}

@Preview
@Composable
fun RegionPreview() {
    Region(uri = Uri.parse("https://cdn.catalog.example/test-env/catalog/regions/australia/1/cover-image.jpg"), regionName = "Test Region", drivingMode = false)
}


@Composable
fun RegionRow(regions: List<RegionModel>, size: Int, drivingMode: Boolean, onRegionClicked: (RegionModel) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.listItemPadding
    ) {
        // Every card gets weight 1f, so the cards in a row share its width equally. The same
        // modifier goes into Region, which adds its height or aspect ratio after clickable and
        // weight.
        regions.forEach {
            Region(uri = it.coverImageUri,
                regionName = it.title,
                drivingMode = drivingMode,
                modifier = Modifier
                    .clickable {
                        onRegionClicked(it)
                    }
                    .weight(1f)
            )
        }
        // Fill the remaining slots so a short row keeps the same item widths
        repeat(size - regions.size) {
            // With size 3 and a two-region chunk, one spacer is added, so each card takes a third
            // of the row rather than half. If a chunk held more regions than size, the count would
            // be negative and repeat would add nothing.
            Spacer(Modifier.weight(1f))
        }
    }
}

@Composable
fun RegionScreen(regions: List<RegionModel>,
                 drivingMode: Boolean,
                 isOffline: Boolean,
                 retrievedAt: Long?,
                 onRegionClicked: (RegionModel) -> Unit,
                 onNearbyToursClicked: () -> Unit,
                 onSearchClicked: () -> Unit,
                 ) {
    // One value sets both the chunk length and the slot count each row receives. That keeps the
    // last, shorter chunk in the same column grid as the full rows.
    val size = listChunkSize
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally) {
        if (drivingMode) {
            RegionsHeaderForCar(onNearbyToursClicked = onNearbyToursClicked, onSearchClicked = onSearchClicked)
        } else {
            RegionsHeader(onNearbyToursClicked = onNearbyToursClicked, onSearchClicked = onSearchClicked)
        }
        if (isOffline) {
            // The context is read here during composition because a composition local cannot be
            // read inside the click lambda. The banner's action then opens the system wireless
            // settings screen.
            val context = LocalContext.current
            BannerAlert {
                context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
        }
        // weight(1f) gives the list whatever height is left under the header and banner, so the
        // rows scroll inside that space.
        LazyColumn(
            modifier = Modifier.baseStartEndPadding.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.listItemPadding,
        ) {
            // Seven regions with size 3 become rows of 3, 3 and 1. An empty list yields no rows,
            // leaving only the footer.
            items(regions.chunked(size)) { chunk ->
                RegionRow(regions = chunk, size = size, drivingMode, onRegionClicked)
            }
            // The footer is the last list item, so it scrolls with the rows and shows after the
            // final one.
            item {
                RegionsFooter(retrievedAt = retrievedAt)
            }
        }
    }
}

@Composable
fun RegionsFooter(retrievedAt: Long?) {
    // The formatter is remembered across recompositions, so the default locale is read once at
    // first composition. "MMM d" shows month and day without a year.
    val formatter = remember {
        SimpleDateFormat("MMM d", Locale.getDefault())
    }
    Column {
        // A null or zero time means there is nothing to report, so the Column stays empty.
        if (retrievedAt != null && retrievedAt != 0L) {
            val retrievedFormatted = Date(retrievedAt)
            val style = bodyXSmallItalicsStyle()
            // The age is measured against the clock at composition time, so the text changes only
            // when the footer recomposes.
            val diff = Date().time - retrievedFormatted.time
            val timeInMinutes = TimeUnit.MILLISECONDS.toMinutes(diff).toInt()
            val timeInHours = TimeUnit.MILLISECONDS.toHours(diff).toInt()
            // Relative time for the last day, a plain date after that
            val timeFormatted = when {
                // Under one minute gives few_minutes_ago. For 90 seconds, minutes is 1 and gives
                // the minutes plural. For 5 hours 10 minutes, minutes is 310 and hours is 5, so
                // the hours plural is used. At 26 hours the formatted date appears.
                timeInMinutes == 0 -> stringResource(R.string.few_minutes_ago)
                timeInMinutes < 60 -> pluralResource(R.plurals.minutes_ago, timeInMinutes)
                timeInHours < 24 -> pluralResource(R.plurals.hours_ago, timeInHours)
                else -> formatter.format(retrievedFormatted)
            }
            // The chosen relative or absolute text is inserted into the last_updated string.
            val time = stringResource(R.string.last_updated, timeFormatted)
            Text(modifier = Modifier.fillMaxWidth().padding(4.dp),
                text = time, textAlign = TextAlign.Center,
                style = style)
        }
    }
}

@Composable
fun RegionsHeader(onNearbyToursClicked: () -> Unit, onSearchClicked: () -> Unit, modifier: Modifier = Modifier) {
    Card(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(0.dp), backgroundColor = colorResource(R.color.background_color), elevation = 4.dp) {
        // The content takes the search callback before the nearby-tours one, so the positional
        // order here matters. The same modifier also reaches both the card and its content.
        RegionsHeaderContent(modifier, onSearchClicked, onNearbyToursClicked)
    }
}

@Composable
fun RegionsHeaderForCar(onNearbyToursClicked: () -> Unit, onSearchClicked: () -> Unit, modifier: Modifier = Modifier) {
    // The car header keeps the Card's default shape. On top of the card's own 4 dp elevation, it
    // draws an explicit shadow whose ambient and spot colors both come from shadow_color.
    Card(modifier = modifier
        .fillMaxWidth()
        .shadow(
            elevation = 4.dp,
            ambientColor = colorResource(R.color.shadow_color),
            spotColor = colorResource(R.color.shadow_color)
        ),
        backgroundColor = colorResource(R.color.background_color), elevation = 4.dp) {
        RegionsHeaderForCarContent(modifier, onSearchClicked, onNearbyToursClicked)
    }
}

@Preview
@Composable
fun RegionsHeaderPreview() {
    Surface {
        RegionsHeader(onNearbyToursClicked = {}, onSearchClicked = {})
    }
}

// A medium-sized region entry: its picture, then name, rating and count, then a trailing icon.
@Composable
fun RegionComposablesMediumSized(image: Int, name: String, star: String, count: String, icon: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(image), contentDescription = name)
        Column(modifier = Modifier.padding(horizontal = 8.dp)) {
            Text(text = name)
            // Rating and count share one line, joined by a bullet character. The trailing icon has
            // a null content description, so accessibility services skip it.
            Text(text = "$star \u2022 $count")
        }
        Image(painter = painterResource(icon), contentDescription = null)
    }
}
