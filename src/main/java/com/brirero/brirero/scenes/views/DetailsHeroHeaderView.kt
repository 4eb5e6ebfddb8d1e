/*
 * A ConstraintLayout header for a catalog entry's details screen. It fills the title, location and
 * audio point count from the entry and adds a tour type badge when the entry is a tour. The
 * delegate stored by bind receives the button taps wired up by updateActions. Before bind runs,
 * those taps reach nobody, because every call goes through a safe call. updateActions picks a
 * single button state from the purchase and availability flags. setDistance shows or hides the
 * distance text.
 */
package com.brirero.brirero.scenes.views

import com.brirero.brirero.R
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.brirero.brirero.databinding.ViewDetailsHeaderBinding
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.catalog.v2.TourType
import com.brirero.brirero.utilities.extensions.setDebouncedOnClickListener

class DetailsHeroHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflates the layout into this view at construction, so every bound child view already exists
     * when bind, updateActions or setDistance is called.
     */
    val binding = ViewDetailsHeaderBinding.inflate(LayoutInflater.from(context), this)

    var delegate: DetailsHeroDelegate? = null

    fun bind(entry: CatalogEntryV2, delegate: DetailsHeroDelegate) {
        this.delegate = delegate
        binding.poiCount.text = entry.descriptionText.audioPoints
        binding.title.text = entry.descriptionText.title
        binding.subtitleText.text = entry.descriptionText.location

        (entry.item.entry as? TourModel)?.let { tour ->
            // Drawable and string resources of the tour type badge
            val (iconRes, textRes) = when (tour.tourType) {
                TourType.Walk -> R.drawable.ic_tour_type_walk to R.string.tour_type_walk
                // A missing tour type falls back to the drive badge rather than the generic one.
                TourType.Drive, null -> R.drawable.ic_tour_type_drive to R.string.tour_type_drive
                else -> R.drawable.ic_tour_type_other to R.string.tour_type_other
            }
            binding.categoryTitle.setText(textRes)
            binding.categoryTitle.isVisible = true
            binding.category.setImageResource(iconRes)
            binding.category.isVisible = true
        }
    }

    fun updateActions(
        isPurchased: Boolean,
        price: String?,
        salePrice: String?,
        canBuy: Boolean,
        isAvailable: Boolean,
        isTourOwnedByCompanyOrAllExcepted: Boolean
    ) {
        val ctx = context ?: return
        // This uppercased text is used both for the disabled unavailable button and as the buy
        // button text when no price is given.
        val noTour = ctx.getString(R.string.tour_not_available).uppercase()

        // The branches are checked in order, so earlier flags win. For example, isAvailable =
        // true, isPurchased = true and canBuy = true lands in the purchased branch, not the free
        // one. An unavailable tour ignores all other flags.
        if (!isAvailable) {
            binding.exclusiveHighlight.isVisible = false
            binding.valueText.isVisible = false
            binding.extraText.isVisible = false
            binding.displayMore.apply { isEnabled = false; text = noTour }
        } else if (isTourOwnedByCompanyOrAllExcepted) {
            binding.displayMore.isVisible = false
            binding.valueText.isVisible = false
            binding.extraText.isVisible = false
            // Empty listeners replace any set by an earlier call, so taps left over from a
            // previous state do nothing.
            binding.displayMore.setDebouncedOnClickListener { }
            binding.purchasedLabel.setDebouncedOnClickListener { }
            binding.exclusiveHighlight.isVisible = false
        } else if (isPurchased) {
            binding.displayMore.isVisible = false
            binding.valueText.isVisible = false
            binding.extraText.isVisible = false
            binding.displayMore.setDebouncedOnClickListener { }
            // Only in the purchased state does the purchased label forward taps, and it forwards
            // them to the delegate.
            binding.purchasedLabel.setDebouncedOnClickListener { delegate?.purchasedTapped() }
            binding.exclusiveHighlight.isVisible = true
        } else if (canBuy) {
            binding.extraText.isVisible = false
            binding.exclusiveHighlight.isVisible = false
            binding.displayMore.apply {
                isVisible = true
                text = ctx.getString(R.string.get_free)
                setDebouncedOnClickListener { delegate?.freeTapped() }
                isEnabled = true
            }
        } else if (salePrice != null) {
            // The regular price is shown struck through next to the sale price
            binding.extraText.text = price ?: ""
            binding.extraText.isVisible = true
            // The strike-through flag is combined with the existing paint flags, so other text
            // styling is kept.
            binding.extraText.paintFlags = binding.extraText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.exclusiveHighlight.isVisible = false
            binding.displayMore.apply {
                isVisible = true
                // The sale price is inserted into the upgrade format string. The regular price
                // appears struck through in extraText beside it.
                text = ctx.getString(R.string.upgrade_price_format, salePrice)
                setDebouncedOnClickListener { delegate?.upgradeTapped() }
                isEnabled = true
            }
        } else {
            binding.extraText.isVisible = false
            binding.exclusiveHighlight.isVisible = false
            binding.displayMore.apply {
                isVisible = true
                text = if (price != null) ctx.getString(R.string.buy_price_format, price) else noTour
                setDebouncedOnClickListener { delegate?.buyTapped() }
                isEnabled = true
            }
        }
    }

    /** Shows the distance to the tour (given in metres) in kilometres; hidden while it is unknown. */
    fun setDistance(distance: Double?) {
        binding.distance.isVisible = distance != null
        // The value is divided by 1000 and rounded to one decimal, so 12500.0 metres gives "12.5
        // km". The default locale is used, so the decimal separator may be a comma. A null
        // distance leaves the text null while the view is hidden.
        binding.distance.text = distance?.let { String.format("%.1f km", it / 1000) }
    }
}
