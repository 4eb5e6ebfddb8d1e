/*
 * Builds a tour screen in Compose. A full-screen map view sits under a top bar and a recenter
 * button, with loading, failure and info dialogs shown over it. A swipeable bottom sheet lists
 * tour highlights and can open a directory's children. Below that come a highlight detail line, an
 * audio player and an attribution line. TourScreen reads LiveData and flows from TourViewModel and
 * the HUD flow from LocationViewModel, and reacts to them during composition. Every sheet move
 * goes through animateSheetTo: the detail, active audio and sheetCollapsed request COLLAPSED,
 * while the list's back arrow returns to QUARTER. HighlightsList keeps the selected row and
 * forwards taps to a callback, which TourScreen uses either to swap in a directory's children or
 * to select the highlight on the map.
 */
@file:JvmName("TourScreenKt")

package com.brirero.brirero.scenes.tour

import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourHighlightModel
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.tour.composables.AudioPlayer
import com.brirero.brirero.scenes.tour.composables.GuideAlongTopAppBar
import com.brirero.brirero.scenes.tour.composables.ListContent
import com.brirero.brirero.scenes.tour.composables.SwipeableAnchors
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetListContentState
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetState
import com.brirero.brirero.scenes.tour.composables.TourAudioPlayer
import com.brirero.brirero.scenes.tour.composables.TourScreenInfoDialog
import com.brirero.brirero.scenes.tour.composables.TourScreenProgressDialog
import com.brirero.brirero.scenes.views.composables.DialogData
import com.brirero.brirero.scenes.views.composables.GuideAlongDialog
import com.brirero.brirero.scenes.views.composables.bodyXSmallStyle
import com.brirero.brirero.scenes.views.composables.detailsStyle
import com.brirero.brirero.scenes.views.composables.header6Style
import com.brirero.brirero.utilities.map.carto.CartoMapView
import com.brirero.brirero.utilities.map.carto.TourMode
import com.draritec.steamclog.SteamcLog
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewModelScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the whole screen from the two view models. setupMapView runs only when AndroidView first
 * creates its view, and the same mapView instance is reused after that. Several side effects below
 * run directly in composition, such as sheet animations and clearing the detail, so they repeat on
 * every recomposition while their condition holds.
 */
@Composable
fun TourScreen(
    tourViewModel: TourViewModel,
    locationViewModel: LocationViewModel,
    mapView: CartoMapView,
    tourTitle: String,
    setupMapView: (CartoMapView) -> Unit,
) {
    // Progress dialog flag. It starts true and is cleared by the loaded or failed states, a HUD
    // error, or the dialog's own dismiss callback; no shown code sets it back to true.
    val modalDisplayed = remember { mutableStateOf(true) }

    // Scope bound to this composition. Sheet animations launched through animateSheetTo are
    // cancelled when TourScreen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The swipe and list states inside are remembered across recompositions; the sheet starts at
    // the QUARTER anchor.
    val sheetState = SwipeableBottomSheetListContentState(SwipeableAnchors.QuarterHalf.Anchors.QUARTER)

    // Only the error case of this HUD state is read, and it is used to hide the progress dialog.
    val state by locationViewModel.hudStateFlow.collectAsState()

    Box {
        //----------------------------------
        // Navigation /* <DRIVING MODE ONLY> */
        //----------------------------------

        var showRecenterButton by remember { mutableStateOf(tourViewModel.args.tourMode == TourMode.DRIVE) }
        // In drive mode, the remembered value is overwritten on each recomposition so the button
        // shows whenever the map is not following the user. In other modes it keeps its initial
        // false.
        if (tourViewModel.args.tourMode == TourMode.DRIVE) {
            // Collecting followingUserLocation here makes the screen recompose when following
            // stops, which turns the button on.
            showRecenterButton = !mapView.followingUserLocation.collectAsState().value
        }

        //-----------------------
        // MapView + Top App Bar
        //-----------------------

        AndroidView(factory = {
            setupMapView(mapView)

            mapView
        }, modifier = Modifier.fillMaxSize())

        // The top bar action depends on the mode. Preview mode shows the driving-details label and
        // opens the map legend, and every other mode shows help. The pair holds the label resource
        // and the function reference that runs on tap.
        val topBarAction = if (tourViewModel.args.tourMode == TourMode.PREVIEW) {
            Pair(R.string.menu_header_details_for_driving, tourViewModel::onMapLegendClicked)
        } else {
            Pair(R.string.menu_header_help_resource, tourViewModel::onHelp)
        }

        // Map loading state. observeAsState gives null until the LiveData has a value, and null
        // falls into the empty else branch below.
        val result = tourViewModel.tourInfoLiveData.observeAsState()

        // Stacks the top bar and the recenter button, centred horizontally, over the map.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            GuideAlongTopAppBar(tourViewModel::onBackPressed, tourTitle, topBarAction.first) { topBarAction.second() }

            RecenterButton(showRecenterButton) { mapView.recenter() }
        }

        // Each of the three loaded or failed states hides the progress dialog; any other value,
        // including null, leaves it as it is.
        when (result.value) {
            MapDataLoadingState.LoadedReadyForAudio -> {
                modalDisplayed.value = false

                // The effect keyed on Unit runs once while this branch stays composed. Its work is
                // launched into viewModelScope rather than the effect's own scope, so leaving
                // composition does not cancel loadMapPoints.
                LaunchedEffect(Unit) {
                    tourViewModel.viewModelScope.launch { tourViewModel.loadMapPoints() }
                }
            }

            MapDataLoadingState.Failed -> {
                modalDisplayed.value = false

                // The dialog data is rebuilt on every recomposition in the failed state, but the
                // dialog only shows while showMapFailedDialog is true. Confirming calls
                // onDismissMapFailed.
                DialogData(
                    title = R.string.dialog_map_not_found_title,
                    description = R.string.dialog_map_not_found_message,
                    confirmText = R.string.map_switcher_refresh,
                    onConfirm = { tourViewModel.onDismissMapFailed() }).apply {

                    if (tourViewModel.showMapFailedDialog)
                        GuideAlongDialog(this)
                }
            }

            MapDataLoadingState.Loaded -> {
                modalDisplayed.value = false
            }

            else -> {}
        }

        // A HUD error also hides the progress dialog so that it does not stay up in front of the
        // error.
        if (state is HudState.error)
            modalDisplayed.value = false

        // Once the progress dialog is dismissed it stays hidden for this composition, because the
        // flag is never reset.
        if (modalDisplayed.value) {
            TourScreenProgressDialog {
                modalDisplayed.value = false
            }
        }

        // gpsReady and mapLoaded each control an info dialog. On dismissal, onInfoDismiss receives
        // 0 for the location hint and 1 for the map-layer hint.
        val gpsIndicator by tourViewModel.gpsReady.collectAsState(false)

        if (gpsIndicator) {
            TourScreenInfoDialog(R.drawable.left_arrow, R.string.user_location_title, R.string.user_location_message) { tourViewModel.onInfoDismiss(0) }
        }

        val mapIndicator by tourViewModel.mapLoaded.collectAsState(false)

        if (mapIndicator) {
            TourScreenInfoDialog(R.drawable.right_arrow, R.string.map_layer_title, R.string.map_layer_message) { tourViewModel.onInfoDismiss(1) }
        }

        // Copies the plan's highlights into a new list on every recomposition. The copy holds the
        // same model objects, so marking the first one as root parent changes the object the tour
        // args also hold.
        val highlights = ArrayList<TourHighlightModel>()
        highlights.addAll(tourViewModel.args.tour.planTrip.highlights)
        // With no highlights, an error is logged and the sheet shows no rows.
        if (highlights.isEmpty()) {
            SteamcLog.error("Received empty TourHighlightModel")
        } else {
            highlights[0].isRootParent = true
        }

        // remember keeps the list from the first composition. Later copies of highlights only
        // replace the rows when the back arrow is tapped.
        val highlightRows = remember { mutableStateOf(highlights) }

        //----------------------------
        // Highlights List + Details
        //----------------------------

        if (!tourViewModel.simulationEnabled && tourViewModel.args.tourMode != TourMode.DRIVE) {
            val modalShowing = remember { mutableStateOf(true) }
            // listViewDisplay chooses between the search header and the back arrow: while it is
            // true, only the header text shows.
            val listViewDisplay = remember { mutableStateOf(true) }

            HighlightsList(
                header = {
                    if (listViewDisplay.value) {
                        Text(text = stringResource(id = R.string.search_map), style = header6Style())
                    }
                },
                navigationHeader = {
                    if (!listViewDisplay.value) {
                        Image(
                            painter = painterResource(id = R.drawable.left_arrow),
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                // Going back restores the top-level highlights and the header
                                // mode, then animates the sheet back to QUARTER.
                                highlightRows.value = highlights
                                modalShowing.value = true
                                listViewDisplay.value = true
                                animateSheetTo(coroutineScope, sheetState, SwipeableAnchors.QuarterHalf.Anchors.QUARTER)
                            },
                        )
                    }
                },
                sheetState = sheetState,
                highlights = highlightRows.value,
                moveToHighlight = {
                    // A directory replaces the shown rows with its children; a leaf is selected on
                    // the map and handled as a tapped highlight.
                    val highlight = highlightRows.value[it]
                    if (highlight.isDirectory) {
                        // Copies the directory's children into a new list so the state change
                        // recomposes the rows. children must be non-null for a directory, because
                        // the non-null assertion throws otherwise.
                        highlightRows.value = ArrayList(highlight.children!!)
                    } else {
                        mapView.selectHighlight(highlight)
                        mapView.interactionListener.onHighlightTapped(highlight)
                    }
                },
            )

            // highlightDetailContent pairs a subtitle (first) with a state holding the title
            // (second). The detail shows only while the title is non-blank.
            if (!tourViewModel.highlightDetailContent.second.value.isNullOrBlank()) {
                // Collapse the highlights list while a highlight detail is shown
                animateSheetTo(coroutineScope, sheetState, SwipeableAnchors.QuarterHalf.Anchors.COLLAPSED)

                // Tapping the detail calls highlightDetail with an empty path, the same call the
                // audio branch below makes to clear the detail.
                HighlightDetail(tourViewModel.highlightDetailContent.second.value.orEmpty(), tourViewModel.highlightDetailContent.first) {
                    modalShowing.value = false
                    tourViewModel.highlightDetail(path = "")
                }
            }
        }
    }

    // ---------
    //  EXIT
    // ---------

    val exitTourDisplayed = tourViewModel.audioActive.collectAsState()

    // audioActive controls both this collapse and the visibility of the audio player below.
    if (exitTourDisplayed.value) {
        // While the audio player is shown, the sheet is collapsed and the detail cleared on every
        // recomposition.
        animateSheetTo(coroutineScope, sheetState, SwipeableAnchors.QuarterHalf.Anchors.COLLAPSED)

        tourViewModel.highlightDetail(path = "") // Clears the highlight detail
    }

    // Lets the view model ask for the collapsed sheet. Like the calls above, this launches a new
    // animation on every recomposition while it stays true.
    if (tourViewModel.sheetCollapsed)
        animateSheetTo(coroutineScope, sheetState, SwipeableAnchors.QuarterHalf.Anchors.COLLAPSED)

    //---------------
    // Audio Player
    //---------------

    AudioPlayer(
        TourAudioPlayer(
            tourViewModel.audioPosition.collectAsState().let { position -> remember(position) { derivedStateOf { (position.value ?: 0).toFloat() } } },
            exitTourDisplayed,
            tourViewModel.audioTitle.collectAsState().let { title -> remember(title) { derivedStateOf { title.value.orEmpty() } } },
            tourViewModel.audioPlaying.collectAsState(),
            tourViewModel.audioDuration.collectAsState().let { duration -> remember(duration) { derivedStateOf { (duration.value ?: 0).toFloat() } } },
            tourViewModel::stopAudioPlayback,
            tourViewModel::pauseAudioService,
            tourViewModel::playAudioService,
            tourViewModel::onStartTrackingTouch,
            tourViewModel::onStopTrackingTouch,
        )
    )

    // A separate Box aligns the attribution line to its bottom start.
    Box(contentAlignment = Alignment.BottomStart) {
        AttributionsText()
    }
}

/**
 * Shows the highlights inside the sheet's list content and passes both headers through unchanged.
 */
@Composable
fun HighlightsList(
    header: @Composable () -> Unit,
    navigationHeader: @Composable () -> Unit,
    sheetState: SwipeableBottomSheetState.List<SwipeableAnchors.QuarterHalf.Anchors>,
    highlights: List<TourHighlightModel>,
    moveToHighlight: (Int) -> Unit,
) {
    BoxWithConstraints {
        // Remembered apart from highlights, so swapping in new rows keeps the old index. For
        // example, after tapping row 2, row 2 of the children list is marked.
        val selectedIndex = remember { mutableStateOf(0) }

        ListContent(
            sheetState = sheetState,
            header = header,
            navigationHeader = navigationHeader,
        ) {
            itemsIndexed(
                items = highlights,
            ) { index, item ->
                val isSelected = selectedIndex.value == index

                // HighlightsRow passes back its own index, so i equals index here. The callback
                // marks the row as selected and then forwards the tap to moveToHighlight.
                val selectorCallback = { i: Int ->
                    selectedIndex.value = index
                    moveToHighlight(i)
                }

                HighlightsRow(index, item, isSelected, selectorCallback)

                // Dividers go only between rows, so 3 rows get 2 dividers.
                if (index < highlights.lastIndex)
                    Divider(color = Color.LightGray.copy(alpha = 0.5f), thickness = 1.dp)
            }
        }
    }
}

/**
 * One list row with a thumbnail and a title. Directory rows also show a child count and a chevron.
 */
@Composable
fun HighlightsRow(index: Int, highlight: TourHighlightModel, isSelected: Boolean, selectHighlight: (Int) -> Unit) {
    // The selected row gets a translucent grey background and every other row is white.
    val background = if (isSelected)
        Color.LightGray.copy(alpha = 0.6f)
    else Color.White

    // Background is applied before padding, so the colour also fills the padded area.
    Row(
        modifier = Modifier
            .background(background)
            .fillMaxWidth()
            .padding(start = 20.dp, top = 12.dp, end = 5.dp, bottom = 12.dp)
            .clickable { selectHighlight(index) },
    ) {
        val context = LocalContext.current
        // Coil request for the thumbnail. The highlight placeholder drawable shows while it loads
        // and on error.
        val request = ImageRequest.Builder(context)
            .data(highlight.thumbnailUri)
            .build()

        AsyncImage(
            model = request,
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(id = R.color.colorMeepPlaceholder)),
            placeholder = painterResource(id = R.drawable.highlight_placeholder),
            error = painterResource(id = R.drawable.highlight_placeholder),
            alignment = Alignment.Center,
            contentScale = ContentScale.Inside,
        )

        val title = highlight.title
        if (highlight.isDirectory) {
            // The count falls back to 0 when children is null. It is passed both as the plural
            // quantity and as the format argument, so 3 picks the form for 3 and inserts 3.
            val count = highlight.children?.size ?: 0

            Column(Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(start = 18.dp)) {
                Text(title, style = header6Style())
                Text(pluralStringResource(R.plurals.tour_option_audio_count, count, count), style = detailsStyle())
            }

            // The chevron marks a row that opens into children, and its title doubles as the
            // accessibility label.
            Image(
                painter = painterResource(id = R.drawable.twochevronforward),
                contentDescription = title,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 15.dp),
                colorFilter = ColorFilter.tint(Color.DarkGray)
            )
        } else {
            // Leaf rows show only the title, which takes the remaining width.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
                    .padding(start = 18.dp),
                style = header6Style()
            )
        }
    }
}

/**
 * Full-width white attribution text in the extra-small body style, inset 4dp from the start and
 * top.
 */
@Composable
fun AttributionsText() {
    Text(
        text = stringResource(R.string.offline_attributions),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, top = 4.dp),
        color = Color.White,
        style = bodyXSmallStyle(),
    )
}

/**
 * Fades or expands the floating button in and out as isVisible changes. A tap calls
 * recenterCamera.
 */
@Composable
fun RecenterButton(isVisible: Boolean, recenterCamera: () -> Unit) {
    AnimatedVisibility(visible = isVisible) {
        FloatingActionButton(onClick = recenterCamera, modifier = Modifier.padding(16.dp)) {
            Icon(Icons.Filled.LocationOn, contentDescription = null)
        }
    }
}

/**
 * Shows the subtitle above the title. A tap anywhere in the full-width column calls dismissDetail.
 */
@Composable
fun HighlightDetail(title: String, subtitle: String, dismissDetail: () -> Unit) {
    BoxWithConstraints {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { dismissDetail() }
        ) {
            Text(subtitle, style = detailsStyle())
            Text(title, style = header6Style())
        }
    }
}

/**
 * Returns at once, because each call launches its own coroutine in which animateTo suspends until
 * the sheet reaches the anchor. Calls made from composition therefore start a new launch on each
 * recomposition. The opt-in is needed for the experimental swipeable state.
 */
@OptIn(ExperimentalMaterialApi::class)
fun animateSheetTo(coroutineScope: CoroutineScope, sheetState: SwipeableBottomSheetState.List<SwipeableAnchors.QuarterHalf.Anchors>, sheetAnchor: SwipeableAnchors.QuarterHalf.Anchors) {
    coroutineScope.launch {
        sheetState.sheetInterface.swipeableState.animateTo(sheetAnchor)
    }
}

/**
 * Preview with fixed sample text and a dismiss callback that does nothing.
 */
@Preview
@Composable
fun HighlightDetailPreview() {
    HighlightDetail(title = "Tioga Pass Detail", subtitle = "Tioga Pass") {
    }
}
