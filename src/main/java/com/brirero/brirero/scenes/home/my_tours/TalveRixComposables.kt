/*
 * Draws the tour screens with Jetpack Compose: a phone list with pull-to-refresh and sorting, a
 * car list, tour cards, a "plan your trip" tile grid, and small badges for download size and
 * download state. The screen composables receive the tour list, the selected sort type and
 * callbacks from the caller, and hand list building to TourListContent or CarTourListContent.
 * Taps, sort changes and refresh requests go back through those callbacks and are not handled
 * here. When the tour list changes, an effect keyed on it scrolls to the tour whose id was passed
 * in. The phone screen also reads the view model's showUpgradeDialog state to decide whether to
 * show the upgrade dialog.
 */
package com.brirero.brirero.scenes.home.my_tours

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.catalog.expand.SortDropDownText
import app.talverix.CarTourListContent
import app.talverix.launchAnimateToTour
import app.talverix.launchScrollToTour
import app.talverix.MyTourDetailsFlowContent
import app.talverix.MyTourEntryContent
import app.talverix.TourListContent
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.network.bundle.TourDownloadState
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.my_tours.composable.UpgradeRequiredDialog
import com.brirero.brirero.scenes.views.DownloadView
import com.brirero.brirero.scenes.views.PlayView
import com.brirero.brirero.scenes.views.UpdateView
import com.brirero.brirero.scenes.views.UpdatingView
import com.brirero.brirero.scenes.views.composables.DropDownButton
import com.brirero.brirero.scenes.views.composables.bodyXSmallItalicsStyle
import com.brirero.brirero.scenes.views.composables.detailsStyle
import com.brirero.brirero.scenes.views.composables.header2Style
import com.brirero.brirero.scenes.views.composables.header3Style
import com.brirero.brirero.scenes.views.composables.header4Style
import com.brirero.brirero.scenes.views.composables.header5Style
import com.brirero.brirero.scenes.views.composables.poppinsFamily
import com.brirero.brirero.utilities.extensions.baseStartEndPadding
import com.brirero.brirero.utilities.extensions.listItemPadding
import com.brirero.brirero.utilities.extensions.getPlanYourTripChunkSize
import com.brirero.brirero.utilities.extensions.pluralResource

/**
 * The Box is aligned TopStart, but the text overrides this with its own align(Center), so the
 * label sits centered in whatever size the caller's modifier gives the box.
 */
@Composable
fun FooterLabel(modifier: Modifier = Modifier, text: String) {
    return Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.Center),
            style = bodyXSmallItalicsStyle()
        )
    }
}

/**
 * Preview only, with a fixed sample string and the default modifier.
 */
@Composable
@Preview
fun FooterLabelPreview() {
    FooterLabel(
        text = "Testing text"
    )
}

//#region MyTourEntry
@Composable
fun MyTourEntry(
    modifier: Modifier = Modifier,
    tour: DownloadableTour,
    tourTapped: (DownloadableTour) -> Unit
) {
    // Remembered per entry and starting as false; the MutableState object itself, not its value,
    // is passed on to MyTourEntryContent.
    val expanded = remember {
        mutableStateOf(false)
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole card is the tap target and always reports the tour this entry was built for;
        // zero elevation draws it flat.
        Card (
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    tourTapped(tour)
                },
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.list_item_corner_radius)),
            backgroundColor = colorResource(id = R.color.gypsy_white),
            elevation = 0.dp)
        {
            // MyTourEntryContent returns a composable function, and the trailing () calls it right
            // away inside the Card's content.
            MyTourEntryContent(
                downloadableTour = tour,
                overlayVisible = expanded
            )()
        }
    }
}
//#endregion

//#region TalveRixHeader
@Composable
fun TalveRixHeader(
    tours: List<DownloadableTour>,
    selectedSortType: SortType,
    onSortTypeChanged: (SortType) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the header take all leftover width, so the dropdown keeps its natural
        // width at the end of the row.
        SortHeader(
            modifier = Modifier.weight(1f),
            tours = tours,
            text = pluralResource(id = R.plurals.my_tours, count = tours.size)
        )

        // Only these three sort types are offered, in this order; the current selection is passed
        // separately.
        val items = listOf(SortType.Alphabetically, SortType.Nearby, SortType.Recent)
        // The context is used both for the selected item's text and for each dropdown row's text.
        val context = LocalContext.current
        DropDownButton(
            items = items,
            selected = selectedSortType,
            selectedItemText = selectedSortType.getDisplayText(context),
            dropDownItemView = { SortDropDownText(it, context) },
            onItemChanged = onSortTypeChanged
        )
    }
}
//#endregion

//#region Main screen
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TalveRixScreen(
    viewModel: TalveRixComposableViewModel,
    tours: List<DownloadableTour>,
    signedInText: String,
    showFooter: Boolean,
    tourId: String?,
    selectedSortType: SortType,
    onBack: (() -> Unit)?=null,
    loading: Boolean,
    onRefresh: () -> Unit,
    tourTapped: (DownloadableTour) -> Unit,
    onSortTypeChanged: (SortType) -> Unit
) {
    // The list state and coroutine scope are remembered across recompositions, so the scroll
    // effect below works on the same list that is on screen.
    val scrollState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // The same 8.dp value sets the list spacing and is also passed to TourListContent as a raw
    // float (8f), so both use one number.
    val verticalSpacing = 8.dp
    // The indicator follows loading; a pull past the threshold calls onRefresh, and the spinner
    // stays until the caller sets loading back to false.
    val pullRefreshState = rememberPullRefreshState(loading, onRefresh)

    Box(Modifier.pullRefresh(pullRefreshState)) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .baseStartEndPadding,
            state = scrollState,
            verticalArrangement = Arrangement.spacedBy(verticalSpacing),
            content = TourListContent(
                tours,
                showFooter,
                verticalSpacing.value,
                selectedSortType,
                onSortTypeChanged,
                { tourTapped(it as DownloadableTour) },
                signedInText
            )
        )
        // Declared after the list inside the same Box, so it is drawn on top of the list at the
        // top center.
        PullRefreshIndicator(loading, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }

    // Reading .value subscribes this composable to the flag; confirming calls upgradeNow and
    // dismissing calls tryDownload on the view model.
    if (viewModel.showUpgradeDialog.value) {
        UpgradeRequiredDialog(
            onConfirm = viewModel::upgradeNow,
            onDismiss = viewModel::tryDownload
        )
    }

    // Keyed on tours, so the effect is cancelled and started again whenever a different list
    // arrives, and the scroll to tourId is tried again against the new list.
    LaunchedEffect(tours) {
        launchAnimateToTour(tourId, scope, tours, scrollState, onBack)
    }
}
//#endregion

//#region TalveRixScreenForCar
@Composable
fun TalveRixScreenForCar(
    tours: List<DownloadableTour>,
    signedInText: String,
    showFooter: Boolean,
    tourId: String?,
    onBack: (() -> Unit)? = null,
    tourTapped: (DownloadableTour) -> Unit,
) {
    // The car variant has no pull-to-refresh, sort control or upgrade dialog. It only keeps a list
    // state and a scope for scrolling.
    val scrollState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .baseStartEndPadding,
        state = scrollState,
        verticalArrangement = Arrangement.listItemPadding,
        content = CarTourListContent(
            tours,
            showFooter,
            signedInText,
            { tourTapped(it as DownloadableTour) }
        )
    )

    // Uses launchScrollToTour instead of the animated variant the phone screen uses, and is also
    // restarted on every new tours list.
    LaunchedEffect(tours) {
        launchScrollToTour(
            tourId,
            scope,
            tours,
            scrollState,
            onBack
        )
    }

}
//#endregion

//#region Plan your trip
@Composable
fun PlanYourTrip(
    tourPlanDataList: List<TourPlanData>,
    isLarge: Boolean
) {
    // chunked splits the data into rows of chunkSize, e.g. 5 items with size 2 give rows of 2, 2
    // and 1; chunked throws if the size is zero or negative.
    val chunkSize = getPlanYourTripChunkSize()
    val chunkList = tourPlanDataList.chunked(chunkSize)
    Column(
        modifier = Modifier
            .baseStartEndPadding
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The section title is uppercased in code, so the string resource can be in normal case.
        Text(
            text = stringResource(id = R.string.plan_your_trip).uppercase(),
            modifier = Modifier.padding(top = 32.dp),
            style = header5Style(R.color.gypsy_brown_text)
        )

        Spacer(modifier = Modifier.height(12.dp))

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each chunk becomes one horizontal row of tiles.
            chunkList.forEach { planData ->
                Row(
                    horizontalArrangement = Arrangement.listItemPadding,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    planData.forEach {
                        // Large tiles get a fixed 130.dp height; small tiles take their height
                        // from their content.
                        val rowModifier = if (isLarge) {Modifier.height(130.dp)} else { Modifier}
                        // Every tile has weight 1f so tiles in a row share its width equally; clip
                        // comes before clickable, so the press feedback stays inside the rounded
                        // corners.
                        Row (
                            modifier = rowModifier
                                .clip(
                                    RoundedCornerShape(
                                        dimensionResource(
                                            id = R.dimen.list_item_corner_radius
                                        )
                                    )
                                )
                                .weight(1f)
                                .clickable {
                                    // Each tile passes its own tourPlan to its own onclick
                                    // handler.
                                    it.onclick(it.tourPlan)
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The children are drawn in order, so the photo is at the bottom, the
                            // overlay image darkens it, and the title text sits on top.
                            Box(
                                contentAlignment = Alignment.CenterStart
                            ) {
                                Image(
                                    painter = painterResource(id = it.image),
                                    contentDescription = stringResource(id = it.title) + " image",
                                    modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                                    contentScale = ContentScale.Crop
                                )
                                Image(
                                    painter = painterResource(id = R.drawable.temp_background_overlay),
                                    contentDescription = "highlight overlay",
                                    modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                                    contentScale = ContentScale.Crop
                                )

                                // Large tiles use 24.dp horizontal text padding and small ones
                                // 16.dp.
                                Text(
                                    stringResource(id = it.title),
                                    modifier = Modifier
                                        .padding(
                                        horizontal = if (isLarge) {24.dp} else {16.dp}
                                    ),
                                    style = header2Style(),
                                    color = colorResource(id = R.color.gypsy_white)
                                )

                                // The arrow is shown only on small tiles, pinned to the
                                // center-right of the box.
                                if (!isLarge) {
                                    Image(
                                        modifier = Modifier
                                            .align(Alignment.CenterEnd)
                                            .padding(16.dp),
                                        painter = painterResource(id = R.drawable.ic_right_arrow),
                                        contentDescription = stringResource(id = R.string.navigate)
                                    )
                                }
                            }
                        }
                    }


                    // Fill the rest of an incomplete row so items keep their width
                    repeat(chunkSize - planData.count()) {
                        // With chunkSize 2 and a last row of 1 item, one weighted spacer is added,
                        // so the lone tile takes half the width instead of the full row.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
//#endregion

@Composable
fun SortHeader(modifier: Modifier = Modifier, tours: List<DownloadableTour>, text: String) {
    // Only tours whose state equals downloaded are counted; tours that are requested, downloading
    // or unzipping are left out.
    val downloadCount = tours.count { it.state == TourDownloadState.downloaded }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            color = colorResource(id = R.color.gypsy_brown_title),
            style = header4Style(R.color.gypsy_brown_text)
        )

        // The count is formatted into the downloaded_tours string, while the title comes in
        // already built by the caller.
        Text(
            text = stringResource(id = R.string.downloaded_tours, downloadCount),
            color = colorResource(id = R.color.gypsy_brown_text),
            style = detailsStyle()
        )
    }
}

@Composable
fun DownloadSize(tour: DownloadableTour) {
    // If the tour has no estimated size, the function returns before emitting anything, so no
    // badge appears.
    val tourSize = tour.tour.estimatedDownloadSize ?: return
    // Integer division by 1,000,000 gives whole decimal megabytes and drops the rest, e.g.
    // 2,499,999 bytes shows as 2 and anything under 1,000,000 shows as 0.
    val actualSize = tourSize / 1000000L

    // Clip comes before background so the fill is rounded, and padding after background makes
    // space inside the colored area.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(id = R.color.gypsy_brown_supporting_text))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_down_arrow),
            contentDescription = stringResource(id = R.string.download),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.gypsy_white))
        )

        Text(
            text = stringResource(id = R.string.filesize_in_mb, actualSize),
            color = colorResource(id = R.color.gypsy_white),
            style = detailsStyle()
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MyTourDetailsOverlay(
    tour: DownloadableTour
) {
    // The padding is uneven on purpose in the code: 16.dp at start and bottom, 8.dp at top and
    // end.
    Column(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 8.dp,
            end = 8.dp,
            bottom = 16.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(bottom = 25.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            DownloadSize(tour = tour)

            // The weighted spacer pushes the download-state view to the far end of the row, after
            // the size badge.
            Spacer(modifier = Modifier.weight(1f))

            MyTourDownloadState(
                tour = tour
            )
        }

        Text(
            tour.tour.title,
            modifier = Modifier.padding(end = 12.dp),
            color = colorResource(id = R.color.gypsy_white),
            style = header2Style()
        )

        // Start flow
        FlowRow(
            modifier = Modifier.padding(top = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // MyTourDetailsFlowContent returns a function of the FlowRow scope, which is called
            // here with this so its items become children of the FlowRow.
            MyTourDetailsFlowContent(tour)(this)
        }
    }
}

@Composable
fun MyTourDownloadState(
    modifier: Modifier = Modifier,
    tour: DownloadableTour
) {
    // observeAsState with no initial value gives null until the LiveData emits, and the next line
    // treats null as 0.
    val observedProgress = tour.progressLiveData.observeAsState()
    // The LiveData value is read as a percentage and turned into a fraction, e.g. 45 becomes 0.45.
    val targetProgress = (observedProgress.value?.toFloat() ?: 0f) / 100f
    // The animation follows every progress change whatever the state, but its value is only shown
    // in the downloading branch.
    val progress = animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )
    // Each download state picks one view; downloadError emits nothing, so no indicator is drawn
    // for a failed tour.
    when (tour.state) {
        is TourDownloadState.notDownloading -> {
            DownloadView(
                modifier = modifier
            )
        }
        is TourDownloadState.requested -> {
            // A requested download shows an empty progress bar until real progress arrives.
            UpdatingView(
                modifier = modifier,
                progress = 0f
            )
        }
        is TourDownloadState.downloading -> {
            UpdatingView(
                modifier = modifier,
                progress = progress.value
            )
        }
        is TourDownloadState.unzipping -> {
            // Unzipping shows a value just below 1, so the bar looks almost full while the bundle
            // is being unpacked.
            UpdatingView(
                modifier = modifier,
                progress = 0.999999f
            )
        }
        is TourDownloadState.downloaded -> {
            // A downloaded tour shows the update view when hasUpdate is true, and otherwise the
            // play view.
            if (tour.hasUpdate) {
                UpdateView()
            } else {
                PlayView()
            }
        }
        is TourDownloadState.downloadError -> {}
    }
}

@Composable
fun emptyTourStateForCar(showEmptyState: Boolean) {
    // When the flag is false, the function returns before emitting anything, so callers can always
    // call it.
    if (!showEmptyState) return
    Row(
        Modifier
            .padding(dimensionResource(id = R.dimen.base_padding_medium)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_tour_glasses),
            contentDescription = "empty_list_icon"
        )
        Column(
            modifier = Modifier.padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.empty_list_title),
                style = header3Style()
            )

            // Two string resources are joined by one space in the same color, and only the second
            // part is bold Poppins; the 20.sp size applies to the whole text.
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(
                        color = colorResource(id = R.color.gypsy_brown_text)
                    )
                    ) {
                        append(stringResource(R.string.empty_list_description1))
                    }
                    append(" ")
                    withStyle(style = SpanStyle(
                        color = colorResource(id = R.color.gypsy_brown_text),
                        fontWeight = FontWeight.Bold,
                        fontFamily = poppinsFamily
                    )
                    ) {
                        append(stringResource(R.string.empty_list_description2))
                    }
                },
                fontSize = 20.sp
            )
        }
    }
}
