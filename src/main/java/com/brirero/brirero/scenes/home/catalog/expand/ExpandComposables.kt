/*
 * Draws the catalog screens in Compose as lazy lists of equal-width card rows. Screens split
 * bundles and tours into chunks, ExpandEntry draws each chunk as one row, and it dispatches each
 * entry by runtime type to Bundle or Tour. Each card carries a PriceTag, which reads connectivity,
 * ownership and SKU state from Koin-provided repositories and picks one label. Car mode, read from
 * CarInterface, changes the divider inset and the show-all button's text style.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asLiveData
import app.catalog.expand.SortHeaderItem
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.scenes.views.composables.AsyncImageWithLoadingAnimation
import com.brirero.brirero.scenes.views.composables.PriceTag
import com.brirero.brirero.scenes.views.composables.PriceTagPurchased
import com.brirero.brirero.scenes.views.composables.header5Style
import com.brirero.brirero.scenes.views.composables.header6Style
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.ConnectivityStatus
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.baseStartEndPadding
import com.brirero.brirero.utilities.extensions.listChunkSize
import com.brirero.brirero.utilities.extensions.listItemPadding
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Lists mixed entries as rows. Each chunk becomes one ExpandEntry, and position is always the full
 * chunk size, so a short last row is padded rather than stretched. The tap callback is passed
 * straight down. Bundle and Tour accept it because a (CatalogEntryV2) -> Unit also takes their
 * narrower model types.
 */
@Composable
fun ExpandScreen(
    entries: List<CatalogEntryV2>,
    entryTapped: (entry: CatalogEntryV2) -> Unit,
) {
    val chunkSize = listChunkSize
    val separator = Modifier.baseStartEndPadding
    val verticalArrangement = Arrangement.listItemPadding

    LazyColumn(
        modifier = separator,
        verticalArrangement = verticalArrangement
    ) {
        // chunked keeps order and only the last chunk can be short: with a chunk size of 3, seven
        // entries give rows of 3, 3 and 1.
        items(entries.chunked(chunkSize)) { chunk ->
            ExpandEntry(position = chunkSize, entries = chunk, entryTapped = entryTapped)
        }
    }
}

/**
 * Bundle card composable.
 */
@Composable
fun Bundle(
    modifier: Modifier = Modifier,
    bundle: BundleModel,
    viewBundleTapped: (BundleModel) -> Unit
) {
    // Remembered per card and false until the Box below is first laid out. The
    // onGloballyPositioned callback then sets it, which recomposes the card, so the price tag
    // appears one pass after layout.
    var priceVisible by remember { mutableStateOf(value = false) }

    Card(
        modifier = modifier
            .height(210.dp)
            .clickable { viewBundleTapped(bundle) },
        shape = RoundedCornerShape(dimensionResource(R.dimen.expand_card_corner_radius)),
        backgroundColor = colorResource(R.color.expand_card_background),
        elevation = 0.dp
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { priceVisible = true }
        ) {
            // The cover, named by the bundle's title (as app/catalog/expand/BundleItemContent draws it)
            AsyncImageWithLoadingAnimation(bundle.coverImageUri, R.raw.loading_animation, R.drawable.ic_image_24px, bundle.descriptionText.title, false)
            // Resolves to the entry-based PriceTag defined in this file, not the label overload it
            // calls in turn.
            if (priceVisible) {
                PriceTag(modifier = Modifier.align(Alignment.TopEnd), catalogEntry = bundle)
            }
        }
    }
}

/**
 * Tour card composable; the title is shown below the card.
 */
@Composable
fun Tour(
    modifier: Modifier = Modifier,
    tour: TourModel,
    viewTourTapped: (TourModel) -> Unit
) {
    // Here the same layout flag gates the title under the card, while the price tag inside the
    // card is drawn from the first pass.
    var priceVisible by remember { mutableStateOf(value = false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier
                .height(110.dp)
                .clickable { viewTourTapped(tour) },
            shape = RoundedCornerShape(dimensionResource(R.dimen.expand_card_corner_radius)),
            backgroundColor = colorResource(R.color.expand_card_background),
            elevation = 0.dp
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned { priceVisible = true }
            ) {
                // The cover, as app/catalog/expand/TourCoverContent draws it
                AsyncImageWithLoadingAnimation(tour.coverImageUri, R.raw.loading_animation, R.drawable.ic_image_24px, tour.descriptionText.title, false)
                PriceTag(modifier = Modifier.align(Alignment.TopEnd), catalogEntry = tour)
            }
        }

        if (priceVisible) {
            Text(
                text = tour.descriptionText.title,
                modifier = Modifier.padding(top = 6.dp, bottom = 10.dp),
                style = header6Style()
            )
        }
    }
}

/**
 * Row of catalog entries, filled up with spacers to the given item count.
 */
@Composable
fun ExpandEntry(
    modifier: Modifier = Modifier,
    position: Int,
    entries: List<CatalogEntryV2>,
    entryTapped: (entry: CatalogEntryV2) -> Unit
) {
    // Each entry and each padding spacer gets weight 1. The row therefore always splits its width
    // into position equal cells, whatever the chunk length.
    val arrangement = Arrangement.listItemPadding

    Row(
        modifier = modifier,
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (entry in entries) {
            // An entry that is neither a BundleModel nor a TourModel draws nothing and adds no
            // cell. It still counts in entries.count() below, so no spacer replaces it.
            when (entry) {
                is BundleModel -> Bundle(Modifier.weight(1.0f), entry, viewBundleTapped = entryTapped)
                is TourModel -> Tour(Modifier.weight(1.0f), entry, viewTourTapped = entryTapped)
            }
        }

        // For example, position 3 with 2 entries leaves 1, so one spacer fills the third slot and
        // each card keeps a third of the width. A row longer than position gives a negative value,
        // which adds no spacer.
        val leftOverItems = (position - entries.count())
        if (leftOverItems >= 1) {
            for (index in 1..leftOverItems) {
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Catalog screen listing bundles and tours.
 */
@Composable
fun CatalogExpandScreen(
    bundles: List<BundleModel>,
    tours: List<TourModel>,
    @StringRes titleRes: Int = R.string.expand_tours_title,
    showSortOptions: Boolean = false,
    selectedSortType: SortType,
    viewAllBundlesTapped: () -> Unit,
    viewBundleTapped: (BundleModel) -> Unit,
    viewTourTapped: (TourModel) -> Unit,
    onSortTypeChanged: (SortType) -> Unit
) {
    // The list is built in a fixed order: bundle rows and a show-all button appear only when
    // bundles exist, a divider always appears, the sort header appears only when showSortOptions
    // is set, and tour rows come last.
    val chunkSize = listChunkSize
    // An anonymous KoinComponent resolves CarInterface through inject on every composition, and
    // only the isCar() result is kept.
    val isCar = object : KoinComponent {
        val carInterface: CarInterface by inject()
    }.carInterface.isCar()

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (bundles.isNotEmpty()) {
            // The cast back to BundleModel holds because every entry in these chunks comes from
            // bundles, and ExpandEntry hands back the same entry it drew. The tour rows below rely
            // on the same reasoning.
            items(bundles.chunked(chunkSize)) { chunk ->
                ExpandEntry(
                    position = chunkSize,
                    entries = chunk,
                    entryTapped = { entry -> viewBundleTapped(entry as BundleModel) }
                )
            }
            item {
                // The count is the total number of bundles, and the label comes from titleRes even
                // though the tap goes to viewAllBundlesTapped.
                ShowAllButton(
                    buttonText = stringResource(titleRes),
                    count = bundles.size,
                    viewAllBundlesTapped = viewAllBundlesTapped
                )
            }
        }
        item {
            ExpandDivider(isAndroidAuto = isCar)
        }
        if (showSortOptions) {
            item {
                // The header is rebuilt from selectedSortType on each composition, and choices go
                // back only through onSortTypeChanged. The caller must feed the new type back in
                // for the selection to change.
                with(SortHeaderItem(expanded = true, sortType = selectedSortType, onSortSelected = onSortTypeChanged)) { Content() }
            }
        }
        items(tours.chunked(chunkSize)) { chunk ->
            ExpandEntry(
                position = chunkSize,
                entries = chunk,
                entryTapped = { entry -> viewTourTapped(entry as TourModel) }
            )
        }
    }
}

/**
 * Price tag for a catalog entry.
 */
@Composable
fun PriceTag(
    modifier: Modifier = Modifier,
    catalogEntry: CatalogEntryV2
) {
    // Picks at most one label per entry. Connectivity comes from a Flow bridged to LiveData,
    // prices come from two StateFlows keyed by entry id, and ownership is checked in a
    // LaunchedEffect that reruns whenever ownedTours changes.
    val scope = rememberCoroutineScope()
    val connectivityFlow: ConnectivityFlow = org.koin.androidx.compose.get()
    val ownershipRepository: OwnershipRepository = org.koin.androidx.compose.get()
    val purchaseRepository: PurchaseRepository = org.koin.androidx.compose.get()

    // Nothing is shown while offline; until the ownership check has run a wait label is shown.

    var tourOwned by remember { mutableStateOf(value = false) }
    // Starting true is what marks the ownership check as not yet run. The effect clears it and
    // nothing sets it back, so later re-checks keep the previous result on screen until the new
    // one lands.
    var tourPurchased by remember { mutableStateOf(value = true) }

    // observeAsState is given no initial value, so the state is null until the flow first emits.
    // Until then the offline branch cannot match.
    val connectivityState = connectivityFlow.flow
        .asLiveData(scope.coroutineContext)
        .observeAsState()
    val purchaseState = purchaseRepository.skuDetails.collectAsState()
    val upgradeState = purchaseRepository.upgradeSkuDetails.collectAsState()

    // [ Entry Ownership Observer ]
    val ownedBundles = ownershipRepository.ownedTours.collectAsState().value

    val initialOwnershipEffect: suspend CoroutineScope.() -> Unit = {
        tourOwned = purchaseRepository.isOwned(catalogEntry)
        tourPurchased = false
    }

    // Keyed on the current ownedTours value, so each new value cancels any running check and
    // starts a fresh isOwned call for this entry.
    LaunchedEffect(ownedBundles, block = initialOwnershipEffect)

    // A missing entry id in either map gives a null price, and a null upgrade price is passed
    // through as is.
    val skuDetails = purchaseState.value[catalogEntry.id]
    val priceLabel = skuDetails?.price

    val skuUpgradeDetails = upgradeState.value[catalogEntry.id]
    val priceUpgradeLabel = skuUpgradeDetails?.price

    // The first matching branch wins, so ownership hides the free and priced labels. A paid entry
    // that is online, checked and not owned, with no SKU details for its id, draws nothing until
    // skuDetails emits an entry for it.
    when {
        connectivityState.value == ConnectivityStatus.none -> Unit
        tourPurchased -> PriceTagPurchased(modifier, R.string.ComposableExpandController_please_wait)
        tourOwned -> PriceTagPurchased(modifier)
        catalogEntry.isFree -> PriceTag(modifier, stringResource(R.string.ComposableDownloadController_free))
        // This calls the label-based PriceTag overload imported from the shared composables, with
        // the optional upgrade price.
        priceLabel != null -> PriceTag(modifier, priceLabel, priceUpgradeLabel)
    }
}

/**
 * Show all `Button` composable.
 */
@Composable
fun ShowAllButton(
    modifier: Modifier = Modifier,
    buttonText: String,
    count: Int,
    viewAllBundlesTapped: () -> Unit
) {
    // Uses the same throwaway Koin lookup as CatalogExpandScreen, repeated on each composition.
    val isCar = object : KoinComponent {
        val carInterface: CarInterface by inject()
    }.carInterface.isCar()

    OutlinedButton(
        onClick = viewAllBundlesTapped,
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.expand_button_corner_radius)),
        border = BorderStroke(1.dp, colorResource(R.color.expand_divider)),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = colorResource(R.color.expand_button_background)),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The count is appended in parentheses: buttonText followed by count 4 shows the text then
        // " (4)". Car mode switches from header6Style to header5Style.
        Text(
            text = "$buttonText ($count)",
            style = if (isCar) header5Style() else header6Style()
        )
    }
}

/**
 * Divider composable.
 */
@Composable
fun ExpandDivider(
    modifier: Modifier = Modifier,
    isAndroidAuto: Boolean = false
) {
    // Only Android Auto gets the start inset from expand_divider_car_inset. Otherwise the divider
    // spans the full width the modifier allows.
    val paddingDuplex = when (isAndroidAuto) {
        true -> dimensionResource(R.dimen.expand_divider_car_inset)
        false -> 0.dp
    }

    Divider(
        modifier = modifier.padding(start = paddingDuplex),
        color = colorResource(R.color.expand_divider),
        thickness = 1.dp
    )
}

/**
 * Header composable
 */
@Composable
fun ExpandHeader(
    modifier: Modifier = Modifier,
    text: String
) {
    // Kotlin's uppercase() uses the invariant locale, so the header text does not change with the
    // device language.
    Text(
        text = text.uppercase(),
        style = header5Style(R.color.expand_header_text),
        modifier = modifier
    )
}

/**
 * Preview Composable.
 */
@Composable
@Preview
fun Preview() {
    // Shows the header, the divider and the show-all button on a white background for the IDE
    // preview. The button's click lambda is empty.
    Column(modifier = Modifier
        .background(Color.White)
        .padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ExpandHeader(text = "Header")
        ExpandDivider()
        ShowAllButton(buttonText = stringResource(R.string.ComposableExpandController_see_all_tours), count = 4) {

        }
    }
}
