/*
 * Builds a bottom sheet that slides vertically over other content and hands scroll gestures
 * between the sheet and its scrollable body. A state function remembers a scroll state, either
 * plain or lazy list, together with a Material SwipeableState, and wraps both in one interface
 * object. The Box and List sheets take that state and build a nested scroll connection from it.
 * They pass it to a shared structure that moves the sheet by the swipeable offset and attaches the
 * swipe anchors. For every drag and fling from the body, the connection then decides how much
 * moves the sheet and how much scrolls the content.
 */
package com.brirero.brirero.scenes.tour.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Remembers both states across recompositions and returns state for SwipeableBoxBottomSheet;
 * atTopOfScrollContent holds only while the remembered scroll value is 0.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : Any> SwipeableBottomSheetBoxContentState(initialState: T): SwipeableBottomSheetState.Box<T> {
    val scrollState = rememberScrollState()
    val swipeableState = rememberSwipeableState(initialValue = initialState)
    val sbsi = object : SwipeableBottomSheetInterface<T> {
        // SwipeableNestedScrollConnection lets an upward fling move the sheet only while this
        // returns true.
        override fun atTopOfScrollContent(): Boolean = scrollState.value == 0
        override val scrollState: ScrollableState = scrollState
        override val swipeableState: SwipeableState<T> = swipeableState
    }
    return SwipeableBottomSheetState.Box(sheetInterface = sbsi)
}

/**
 * Lazy list counterpart for SwipeableListBottomSheet, with the same remembered pair of states.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
fun <T : Any> SwipeableBottomSheetListContentState(initialState: T): SwipeableBottomSheetState.List<T> {
    val lazyListState = rememberLazyListState()
    val swipeableState = rememberSwipeableState(initialValue = initialState)
    val sbsi = object : SwipeableBottomSheetInterface<T> {
        // Both checks are needed: with index 0 but offset 5px, the first item is partly scrolled
        // out, so this is not the top.
        override fun atTopOfScrollContent(): Boolean = lazyListState.run {
            firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0
        }

        override val scrollState: ScrollableState = lazyListState
        override val swipeableState: SwipeableState<T> = swipeableState
    }
    return SwipeableBottomSheetState.List(sheetInterface = sbsi)
}

/**
 * Sheet with a plain composable body; anchorStates keys are sheet offsets in pixels and its values
 * are the states reached there.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> SwipeableBoxBottomSheet(
    sheetHeight: Dp,
    bottomSheetState: SwipeableBottomSheetState.Box<T>,
    anchorStates: Map<Float, T>,
    mapAttributionsText: @Composable () -> Unit,
    header: @Composable () -> Unit,
    body: @Composable () -> Unit,
) {
    // The connection and the swipeable modifier share one SwipeableState, so drags on the sheet
    // and drags passed up from the body move the same offset.
    SwipeableBottomSheetStructure(
        connection = SwipeableNestedScrollConnection(bottomSheetState.sheetInterface),
        swipeableState = bottomSheetState.sheetInterface.swipeableState,
        map = anchorStates,
    ) {
        SwipeableBoxBottomSheetContent(
            topContent = mapAttributionsText,
            bottomContent = header,
            swipeableChildHeight = sheetHeight,
            state = bottomSheetState,
            content = body,
        )
    }
}

/**
 * Same wiring as SwipeableBoxBottomSheet, but the body is LazyListScope content driven by the lazy
 * list state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> SwipeableListBottomSheet(
    sheetHeight: Dp,
    bottomSheetState: SwipeableBottomSheetState.List<T>,
    anchorStates: Map<Float, T>,
    mapAttributionsText: @Composable () -> Unit,
    header: @Composable () -> Unit,
    body: LazyListScope.() -> Unit,
) {
    SwipeableBottomSheetStructure(
        connection = SwipeableNestedScrollConnection(bottomSheetState.sheetInterface),
        swipeableState = bottomSheetState.sheetInterface.swipeableState,
        map = anchorStates,
    ) {
        SwipeableListBottomSheetContent(
            topContent = mapAttributionsText,
            bottomContent = header,
            swipeableChildHeight = sheetHeight,
            state = bottomSheetState,
            content = body,
        )
    }
}

/**
 * The outer Box takes nested scroll events from the body, and the inner Column takes direct drags
 * through swipeable, so both routes end in the same state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> SwipeableBottomSheetStructure(
    connection: NestedScrollConnection,
    swipeableState: SwipeableState<T>,
    map: Map<Float, T>,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .nestedScroll(connection = connection)
            .offset {
                // Reading the offset inside the lambda moves the sheet at placement without
                // recomposing; for example, an offset of 312.6 is rounded to a 313px shift.
                IntOffset(x = 0, y = swipeableState.offset.value.roundToInt())
            }
    ) {
        // Only the top corners are rounded by 12dp, and the vertical swipeable snaps the sheet to
        // the nearest anchor in map when a drag ends.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .clip(RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp))
                .swipeable(
                    swipeableState,
                    anchors = map,
                    orientation = Orientation.Vertical,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) { content() }
    }
}


/**
 * Anchor 0f maps to false with the sheet at the top, and the container's maxHeight in pixels maps
 * to true, which pushes the sheet down by the full height. The initial false puts it at offset 0.
 */
@Composable
@Preview(heightDp = 600)
fun BoxContentPreview() {
    BoxWithConstraints(
        modifier = Modifier.background(Color.Cyan)
    ) {
        val state = SwipeableBottomSheetBoxContentState(initialState = false)
        SwipeableBoxBottomSheet(
            sheetHeight = 600.dp,
            bottomSheetState = state,
            anchorStates = mapOf(
                0f to false,
                constraints.maxHeight.toFloat() to true),
            mapAttributionsText = { Text(text = "MAP ATTR TEXT") },
            header = {
                Text(text = "Lorem ipsum")
                Text(text = "DOC \uD83D\uDD7A CENTER")
            },
            body = {
                Column {
                    (1..1000).forEach {
                        // The thousand lines make the body much taller than the 600dp preview, so
                        // there is content to scroll.
                        Text(text = "TEXT $it")
                    }
                }
            }
        )
    }
}

/**
 * Same setup as BoxContentPreview, but the body is lazy list items.
 */
@Composable
@Preview(heightDp = 600)
fun ListContentPreview() {
    BoxWithConstraints(
        modifier = Modifier.background(Color.Cyan)
    ) {
        val state = SwipeableBottomSheetListContentState(initialState = false)
        SwipeableListBottomSheet(
            sheetHeight = 600.dp,
            bottomSheetState = state,
            anchorStates = mapOf(
                0f to false,
                constraints.maxHeight.toFloat() to true),
            mapAttributionsText = { Text(text = "MAP ATTR TEXT") },
            header = {
                Text(text = "Lorem ipsum")
                Text(text = "DOC \uD83D\uDD7A CENTER")
            },
            body = {
                (1..1000).forEach {
                    // Keys 1 to 1000 are unique, as lazy list keys must be.
                    item(key = it) {
                        Text(text = "TEXT $it")
                    }
                }
            }
        )
    }
}

// Lets the sheet take upward scrolls and flings first, and only while the content is at its top for flings.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeableNestedScrollConnection(sbsi: SwipeableBottomSheetInterface<*>) =
    object : NestedScrollConnection {
    // A negative y is an upward fling. At the content top, the sheet flings with the whole
    // velocity and reports it all as consumed, so the body gets none. Otherwise the body flings
    // first.
    override suspend fun onPreFling(available: Velocity): Velocity = when {
        available.y < 0 -> when {
            sbsi.atTopOfScrollContent() -> available.also { sbsi.swipeableState.performFling(available.y) }
            else -> Velocity.Zero
        }
        else -> Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Any velocity the body leaves flings the sheet to an anchor; a downward fling that runs
        // out of content, for example, carries on into the sheet.
        sbsi.swipeableState.performFling(available.y)
        // The default implementation reports no velocity consumed here.
        return super.onPostFling(consumed, available)
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
            // An upward drag moves the sheet before the body, and performDrag returns only the
            // part within the anchor bounds. For example, with the sheet 10px below anchor 0 and
            // available y of -30, the sheet consumes -10 and the body scrolls the other -20.
            available.y < 0 -> Offset(x = 0f, y = sbsi.swipeableState.performDrag(delta = available.y))
            else -> Offset.Zero
    }

    // Whatever the body could not scroll goes to the sheet. A downward drag with the body at its
    // top therefore pulls the sheet down, up to its largest anchor.
    @OptIn(ExperimentalMaterialApi::class)
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        Offset(x = 0f, y = sbsi.swipeableState.performDrag(delta = available.y))
}
