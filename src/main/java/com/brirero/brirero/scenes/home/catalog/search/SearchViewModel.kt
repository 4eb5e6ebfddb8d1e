/*
 * Holds the search screen's state: the current term, sorted results as LiveData, and a paused flag
 * set by lifecycle events. A search merges tours and bundles from the catalog repository and keeps
 * entries whose title or location contains the term, ignoring case. It then sorts them by
 * lowercased title.
 */
package com.brirero.brirero.scenes.home.catalog.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.repositories.CatalogRepository
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchViewModel : ViewModel(), LifecycleEventObserver, KoinComponent {
  val results = MutableLiveData<List<CatalogEntryV2>>()
  var searchTerm = ""
  private val catalogRepository: CatalogRepository by inject()
  val paused = AtomicBoolean(false)

  init {
    results.value = mutableListOf()
    // Runs with the empty term so results hold every entry before any typing.
    search()
  }

  fun search(term: String = "") {
    searchTerm = term
    var entries = (catalogRepository.tours2 ?: listOf()) + (catalogRepository.bundles ?: listOf())
    // Blank terms such as "  " skip filtering and keep all entries.
    if (term.isNotBlank()) {
      entries = entries.filter { it.descriptionText.title.nonCaseSensitiveContains(term) || it.descriptionText.location.nonCaseSensitiveContains(term)}
    }
    results.value = entries.sortedBy { it.descriptionText.title.lowercase() }
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_PAUSE){
      paused.set(true)
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      paused.set(false)
    }
  }

}

/**
 * Both sides are lowercased with Locale.ROOT, so "Paris" contains "AR".
 */
fun String.nonCaseSensitiveContains(otherString: String): Boolean {
  return this.lowercase(Locale.ROOT).contains(otherString.lowercase(Locale.ROOT))
}
