/*
 * Adapts a fixed list of catalog entries into search tour rows and binds each row from the entry
 * and the injected repositories. Binding chooses the price label, shows either the owned details
 * or the purchase footer, and on a car display rewrites card margins with a ConstraintSet. Item
 * clicks are debounced and passed to DispatchingLambda with this adapter and the entry. Rows have
 * nothing to observe, so reObserve does nothing.
 */
package catalog.search.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.billing.purchase.SwitchLambda
import app.lambdas.DispatchingLambda
import com.brirero.brirero.R
import com.brirero.brirero.databinding.ItemSearchTourBinding
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.LifeCycleAdapter
import com.brirero.brirero.utilities.extensions.LifeCycleViewHolder
import com.brirero.brirero.utilities.extensions.loadRemote
import com.brirero.brirero.utilities.extensions.px
import com.brirero.brirero.utilities.extensions.setDebouncedOnClickListener
import com.brirero.brirero.utilities.extensions.todp
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TourSearchAdapter(
    private val entries: List<CatalogEntryV2>,
    private val context: Context,
    val selected: SwitchLambda,
) : LifeCycleAdapter<TourViewHolder>(),
    KoinComponent {
    /**
     * Koin injection is lazy, so each repository is resolved on first use inside onBindViewHolder.
     */
    private val carInterface by inject<CarInterface>()
    private val ownershipRepository by inject<OwnershipRepository>()
    private val purchaseRepository by inject<PurchaseRepository>()

    override fun getItemCount(): Int = entries.size

    override fun onBindViewHolder(
        holder: TourViewHolder,
        position: Int,
    ) {
        val item = entries[position]
        // The entry is captured per bind, so a recycled holder's click always refers to its
        // current item.
        holder.itemView.setDebouncedOnClickListener(
            listener = { DispatchingLambda(8, this, item)(it) },
        )
        holder.binding.apply {
            thumbnailImage.loadRemote(item.coverImageUri)
            nameText.text = item.descriptionText.title
            val isLocationOwned = ownershipRepository.isTourOwned(item.id)
            val skuDetails = purchaseRepository.getSkuDetails(item.id)
            // Free entries show the free text. Otherwise the SKU price is used, and "-" is shown
            // while no SKU details exist for that id.
            val price =
                when {
                    item.isFree ->
                        context.getString(
                            R.string.text_free,
                        )

                    else -> skuDetails?.price ?: "-"
                }
            // Ownership takes priority over the price: an owned free tour shows the owned text.
            priceText.text = if (isLocationOwned) context.getString(R.string.text_owned) else price
            // INVISIBLE rather than GONE keeps both groups' space in the layout, so row height
            // stays the same when ownership changes.
            detailsGroup.visibility =
                if (isLocationOwned) View.VISIBLE else View.INVISIBLE
            footerGroup.visibility =
                if (isLocationOwned) View.INVISIBLE else View.VISIBLE
            locationText.text = item.descriptionText.location

            // The margins are set to the same values on every bind, so recycled holders end up
            // with identical constraints.
            if (carInterface.isCar()) {
                val constraintSet = ConstraintSet()
                // Cloning the current root constraints keeps every constraint except these margins
                // before applyTo writes them back.
                constraintSet.clone(rootView)
                constraintSet.setMargin(
                    cardView.id,
                    ConstraintSet.START,
                    0x7b.px,
                )
                constraintSet.setMargin(
                    cardView.id,
                    ConstraintSet.TOP,
                    0x20.todp,
                )
                constraintSet.setMargin(
                    cardView.id,
                    ConstraintSet.BOTTOM,
                    0x20.todp,
                )
                constraintSet.setMargin(
                    thumbnailImage.id,
                    ConstraintSet.END,
                    0x7b.px,
                )
                constraintSet.setMargin(
                    overlayView.id,
                    ConstraintSet.START,
                    0,
                )
                constraintSet.applyTo(rootView)
            }
        }
    }

    /**
     * attachToParent is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TourViewHolder =
        TourViewHolder(
            ItemSearchTourBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )

    // Search items have nothing to observe.
    override fun reObserve(holder: LifeCycleViewHolder) {
    }
}
