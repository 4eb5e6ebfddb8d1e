/*
 * Starts CatalogRefresh in the MoreViewModel's scope, so it outlives the fragment's view and stops
 * when that view model is cleared; skipped with no live fragment.
 */
package com.draritec.debugmenu.generated

import androidx.lifecycle.viewModelScope
import com.brirero.brirero.scenes.other.more.MoreViewModel
import kotlinx.coroutines.launch
import app.more.CatalogRefresh

public fun launchMoreViewModelTask() {
  AppMenu.instance.fragmentRef?.get()?.let { `it` ->
    val owner: MoreViewModel = it.moreViewModel
    owner.viewModelScope.launch {
      owner.CatalogRefresh()
    }
  }
}
