/*
 * Shows the catalog search screen. A toolbar search field sends each keystroke to SearchViewModel,
 * and each change to its results LiveData puts a new adapter on the list. Purchase and SKU flows,
 * collected while resumed, force the list to rebind, and a Compose view hosts the driving-mode
 * banner. The view model observes this fragment's lifecycle for its paused flag, which the up
 * button also sets before leaving.
 */
package com.brirero.brirero.scenes.home.catalog.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.postDelayed
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.purchase.SwitchLambda
import catalog.search.support.TourSearchAdapter
import catalog.search.support.UxRestrictionsCollector
import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentSearchBinding
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.TitleState
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setContentWithCompositionStrategy
import com.brirero.brirero.utilities.extensions.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : BaseFragment() {
  internal val viewModel: SearchViewModel by viewModel()
  internal val carRepository: CarInterface by inject()
  internal val binding by viewBinding(FragmentSearchBinding::bind)
  internal val purchaseRepository: PurchaseRepository by inject()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Without this the fragment's menu callbacks below are never called, so the search field would
    // not appear.
    setHasOptionsMenu(true)
    return inflater.inflate(R.layout.fragment_search, container, false)
  }

  override fun getTitleState() = TitleState.Nothing

  override fun onViewCreated(view: View, viewId: Bundle?) {
    super.onViewCreated(view, viewId)

    binding.recyclerView.also {
      // The list shows no rows until it has a layout manager.
      it.layoutManager = LinearLayoutManager(context)
    }

    // From here on, the view model's paused flag follows this lifecycle's ON_PAUSE and ON_RESUME.
    lifecycle.addObserver(viewModel)
    // Each flow is collected only while resumed, and every emission rebinds all visible rows.
    // A restriction shows the driving-mode banner in place of the list.
    viewLifecycleOwner.lifecycleScope.launchWhenResumed { UxRestrictionsCollector(this@SearchFragment).collect() }
    viewLifecycleOwner.lifecycleScope.launchWhenResumed { purchaseRepository.purchases.collect { forceRecyclerRedraw() } }
    viewLifecycleOwner.lifecycleScope.launchWhenResumed { purchaseRepository.skuDetails.collect { forceRecyclerRedraw() } }
    binding.composeView.setContentWithCompositionStrategy { DrivingModeBanner() }
    // A fresh TourSearchAdapter is built for every results list rather than updating the old one.
    viewModel.results.observe(viewLifecycleOwner, Observer { binding.recyclerView.adapter = TourSearchAdapter(it, requireContext(), SwitchLambda(this, 16)) })
  }

  // Whether the car reports no UX restriction; SearchFlowCollector sets it on each change.
  internal var noRestrictions = true

  internal fun updateNoRestrictions(noRestrictions: Boolean) {
    this.noRestrictions = noRestrictions
  }

  // Re-assigning the same adapter makes the list rebind all of its rows
  internal fun forceRecyclerRedraw() {
    val adapter = binding.recyclerView.adapter
    binding.recyclerView.adapter = adapter
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_search, menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    val item = menu.findItem(R.id.item_search_action_menu)
    item.actionView?.also {
      // Throws if the action view lacks this id.
      val tb = it.findViewById<AppCompatEditText>(R.id.search_src_text)!!
      tb.addTextChangedListener(  object: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // A null text searches with the empty term, which lists every entry.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { viewModel.search(s?.toString() ?: "") }
        override fun afterTextChanged(s: Editable?) {}
      })
      // This runs after the watcher is added, so restoring the saved term also reruns the search
      // for it.
      tb.setText(viewModel.searchTerm)
      // Posted to the view's queue so the keyboard is requested after the current pass.
      view?.post { showKeyboard(tb) }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // android.R.id.home is the toolbar's up button.
    if (item.itemId == android.R.id.home) {
      viewModel.paused.set(true)
      hideKeyboard()
      // Back runs 150 ms later, after the keyboard has been asked to hide; true marks the item as
      // handled.
      binding.recyclerView.postDelayed(150) { activity?.onBackPressed() }
      return true
    }
    // Returning false leaves other items to default handling.
    return false
  }
}
