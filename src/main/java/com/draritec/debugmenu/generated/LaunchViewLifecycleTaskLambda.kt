/*
 * Runs FcmTokenCopier's copy in the view lifecycle scope, so it is cancelled when the fragment's
 * view is destroyed; viewLifecycleOwner throws if no view exists.
 */
package com.draritec.debugmenu.generated

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.more.FcmTokenCopier

public fun launchViewLifecycleTask() {
  AppMenu.instance.fragmentRef?.get()?.let { `it` ->
    val owner: LifecycleOwner = it.viewLifecycleOwner
    owner.lifecycleScope.launch {
      FcmTokenCopier(fragment = it).copy()
    }
  }
}
