/*
 * Wipes every entry in the live fragment's encrypted preferences; without a live fragment nothing
 * happens.
 */
package com.draritec.debugmenu.generated

import androidx.core.content.edit

public fun clearEncryptedPreferences() {
  AppMenu.instance.fragmentRef?.get()?.let { `it` ->
    it.encryptedPreferences.sharedPrefs.edit {
      clear()
    }
  }
}
