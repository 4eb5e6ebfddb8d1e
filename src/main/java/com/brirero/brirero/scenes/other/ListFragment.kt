/*
 * Shows a vertical list of ListDisplayElement rows that subclasses supply through open hooks, and
 * sends taps and long taps back to them. populateList asks getListType and getListContents for
 * data and passes them through DirectoryUtilities.getListContent. It then drops rows with no
 * visible text and installs a new ListAdapter on the recycler view. The adapter binds each row's
 * label, description, icon, toggle and disclosure arrow, and changes margins when CarInterface
 * reports car mode. The list is rebuilt in onStart, once the view lifecycle is started, and in car
 * mode on every uxActiveRestrictions emission.
 */
package com.brirero.brirero.scenes.other

import app.help.DrivingModeContent

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentPlanListBinding
import com.brirero.brirero.databinding.ListItemBinding
import com.brirero.brirero.models.ActionElement
import com.brirero.brirero.models.BaseListItem
import com.brirero.brirero.models.ImageSource
import com.brirero.brirero.models.ListDisplayElement
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.models.ToggleElement
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.loadAsset
import com.brirero.brirero.utilities.extensions.viewBinding
import com.brirero.brirero.utilities.extensions.setDebouncedOnClickListener
import com.brirero.brirero.utilities.extensions.setCarMargins
import com.brirero.brirero.utilities.helpers.DirectoryUtilities

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

@Suppress("WeakerAccess", "CanBeParameter")
open class ListFragment : BaseFragment() {

    /**
     * Keeps the label's original color list, so a recycled row can be reset after an action row
     * has recolored it.
     */
    class ListViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val defaultTextColors = binding.labelText.textColors
    }

    /**
     * Binds a fixed snapshot of rows. elementTapped and longTapped receive the bound row's
     * element, and carMode changes margins on each bind.
     */
    class ListAdapter(val contents: ArrayList<ListDisplayElement>, val carMode: Boolean, val elementTapped: (ListDisplayElement) -> Unit, val longTapped: (ListDisplayElement) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val lightTheme = true

        override fun getItemCount() = contents.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ListViewHolder
            val binding: ListItemBinding = holder.binding
            // Car mode clones the row's current constraints and sets the image frame's start
            // margin to zero, and this runs again on every bind.
            if (carMode) {
                binding.highlightLayer.setCarMargins()
                val set = ConstraintSet()
                set.clone(binding.contentLayout)
                set.setMargin(binding.frameContainer.id, ConstraintSet.START, 0)
                set.applyTo(binding.contentLayout)
            }

            val itemDef = contents[position]

            // Holders are recycled, so the else branch must undo an action row's tint; otherwise
            // the tint would carry over to the next row bound to the same holder.
            if (itemDef is ActionElement) {
                binding.labelText.setTextColor(ContextCompat.getColor(holder.itemView.context, itemDef.textColorRes))
                // The icon tint is applied in a posted runnable, so it runs after this bind
                // returns.
                binding.imageCard.post {
                    holder.binding.leftImage.setColorFilter(ContextCompat.getColor(holder.itemView.context, itemDef.textColorRes))
                }
            } else {
                binding.labelText.setTextColor(holder.defaultTextColors)
                binding.leftImage.clearColorFilter()
            }

            if (itemDef is ToggleElement) {
                val switch = binding.toggleSwitch
                // The old listener is detached first; otherwise setting isChecked for the new row
                // would fire the previous row's listener and overwrite that row's state.
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = itemDef.isChecked
                switch.setOnCheckedChangeListener { _, isChecked -> itemDef.isChecked = isChecked }
            }

            binding.labelText.apply {
                text = itemDef.stringSource.resolve(holder.itemView.context)
                isVisible = itemDef.stringSource.resolve(holder.itemView.context).isNotBlank()
            }

            // The description shows only for non-blank text. A BaseListItem's configure hook then
            // receives the TextView and can change it after the text is set.
            binding.descriptionText.apply {
                isVisible = itemDef.text?.isNotBlank() ?: false
                text = itemDef.text
                (itemDef as? BaseListItem)?.configure?.invoke(this)
            }

            val image = binding.leftImage

            // This is reset on every bind because the branches below, or a failed asset load, may
            // have hidden the card for an earlier row.
            binding.imageCard.isVisible = true

            // Rows that only show text (or a toggle) get no disclosure indicator
            val hideLeft = itemDef is ToggleElement ||
                    (itemDef is ListElement &&
                            itemDef.text.isNullOrBlank().not() &&
                            itemDef.htmlSource == null &&
                            itemDef.imageSource == null)

            // For a ListElement with text "Details", no htmlSource and no imageSource, hideLeft is
            // true and the right image is hidden; give it an imageSource and the image shows
            // again.
            binding.rightImage.isVisible = !hideLeft
            binding.toggleSwitch.isVisible = itemDef is ToggleElement

            // An asset source yields (path, null), a resource yields (null, resId) and any other
            // source yields (null, null).
            val (imagePath, imageRes) = when (val src = itemDef.imageSource) {
                is ImageSource.assets -> src.path to null
                is ImageSource.res -> null to src.resId
                else -> null to null
            }

            // loadAsset reports its result through this callback, and a failed load hides the
            // whole image card.
            val imageLoadingCallback: (Boolean) -> Unit = { loaded ->
                if (!loaded && lightTheme) {
                    holder.binding.imageCard.isVisible = false
                }
            }

            val hasImage = imagePath != null || imageRes != null
            // An asset path takes priority over a resource id; with neither, the card is hidden.
            when {
                imagePath != null -> {
                    image.loadAsset(imagePath, imageLoadingCallback)
                }
                imageRes != null -> {
                    image.setImageResource(imageRes)
                }
                lightTheme && !hasImage -> {
                    binding.imageCard.isVisible = false
                }
                else -> {
                    image.setBackgroundColor(if (lightTheme)
                        Color.WHITE
                    else {
                        Color.YELLOW
                    })
                }
            }

            binding.contentLayout.setDebouncedOnClickListener { elementTapped(itemDef) }

            // A press held for the long-press timeout counts as a long tap
            var pressStart = 0L
            // Each bind installs a new listener with its own pressStart. Returning false on
            // ACTION_DOWN lets the view's own touch handling and click run. Returning true on a
            // long ACTION_UP consumes the event, so the click does not also fire. With a 500 ms
            // timeout, a 600 ms hold calls longTapped and a 300 ms tap only clicks.
            binding.contentLayout.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        pressStart = System.currentTimeMillis()
                        false
                    }
                    MotionEvent.ACTION_UP -> {
                        if (System.currentTimeMillis() - pressStart >= ViewConfiguration.getLongPressTimeout()) {
                            longTapped(itemDef)
                            true
                        } else {
                            false
                        }
                    }
                    else -> false
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ListViewHolder(binding)
        }

    }

    /**
     * The result is passed to setTitle in onViewCreated.
     */
    open fun getQuery(): String = ""

    /**
     * Binds the fragment_plan_list layout that onCreateView inflates.
     */
    val binding by viewBinding(FragmentPlanListBinding::bind)

    open fun getItems(): List<Any>? = null

    /**
     * Rows passed to DirectoryUtilities.getListContent. Only ListDisplayElement entries are kept,
     * and this is read only when getListType is non-null.
     */
    open fun getListContents(): List<Any>? = null

    /**
     * The null default makes populateList show an empty list.
     */
    open fun getListType(): ListType? = null

    /**
     * Receives taps on rows that do not run their own action; null ignores them.
     */
    open fun getItemClickListener(): ((ListDisplayElement) -> Any?)? = null

    open fun getHeaderAction(): (() -> Unit)? = null

    /**
     * Receives every long tap; null ignores them.
     */
    open fun getItemLongClickListener(): ((ListDisplayElement) -> Any?)? = null

    /**
     * Resolved lazily through Koin. It decides car mode for row margins and for collecting
     * restrictions.
     */
    internal val carRepository: CarInterface by inject()

    /**
     * Final, so the inflated layout always matches the FragmentPlanListBinding used by binding.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_plan_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getQuery())

        // In car mode the list is rebuilt on every restrictions emission. The collection stops
        // with the view lifecycle.
        if (carRepository.isCar()) {
            viewLifecycleOwner.lifecycleScope.launch {
                carRepository.uxActiveRestrictions.collect { populateList() }
            }
            // Car mode also renders DrivingModeContent, built from this fragment, into the compose
            // view.
            binding.composeView.setContent { DrivingModeContent(this@ListFragment)() }
        }

        // This call, onStart and any car emission all call populateList, so the list can be built
        // more than once as the screen appears; each call replaces the adapter.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            populateList()
        }
    }

    final override fun onStart() {
        super.onStart()
        populateList()
    }

    fun populateList() {
        // Returns without changing anything when the fragment has no context.
        val ctx = context ?: return

        val contents: ArrayList<ListDisplayElement> = when {
            // Anything in getListContents that is not a ListDisplayElement is dropped before the
            // lookup.
            getListType() != null -> ArrayList(DirectoryUtilities.getListContent(getListType()!!, getListContents()?.filterIsInstance<ListDisplayElement>()))
            else -> ArrayList()
        }

        // A row is removed only when its resolved label is blank and its text is null or blank. A
        // row with label "" and text "Info" stays; a row with label "" and text " " is removed.
        val shouldHide: (ListDisplayElement) -> Boolean = { element ->
            element.stringSource.resolve(ctx).isBlank() && element.text.isNullOrBlank()
        }
        contents.removeIf(shouldHide)

        // The layout manager and adapter are replaced on every call, not updated. An ActionElement
        // whose action is null falls through to getItemClickListener.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // An action row runs its own action; other rows go to the subclass's listener.
            adapter = ListAdapter(contents, carRepository.isCar(), { (it as? ActionElement)?.action?.invoke() ?: getItemClickListener()?.invoke(it) }, { getItemLongClickListener()?.invoke(it) })
        }

    }

}
