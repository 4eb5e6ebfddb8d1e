/*
 * Dialog click listener that casts its target by kind. Kind 0 records that the legacy auto-import
 * dialog was shown, 1 requests notification permission, 2 opens storage settings and 3 starts a
 * diagnostics upload. Every other kind does nothing.
 */
package app.callbacks

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.help.uploadDiagnostics
import com.brirero.brirero.R
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.home.catalog.CatalogFragment
import com.brirero.brirero.scenes.other.HelpFragment
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.extensions.showInternalStorageSettings
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * Any kind of 4 or more treats target as a DeviceAuthDialog (in DialogClickListenerLibrary.kt).
 */
class DialogClickListener(val target: Any?, val kind: Int): DialogInterface.OnClickListener {
  override fun onClick(di: DialogInterface?, which: Int) {
    when(kind) {
      0 -> {
        val userPreferences: UserPreferences = (target as BaseFragment).get()
        val flag = userPreferences.shownLegacyAutoImportDialog
        val preferences = flag.preferences
        val key = flag.key
        // The flag's key must be registered in its preferences, otherwise IllegalAccessException
        // is thrown. It is then stored as true under key.toString(), and apply writes it
        // asynchronously.
        if (!preferences.keys.contains(key)) throw IllegalAccessException("Tried to access key $key.")
        preferences.sharedPrefs.edit().putBoolean(key.toString(), true).apply()
      }
      1 -> {
        val fragment = target as CatalogFragment
        val activity: FragmentActivity? = fragment.activity
        // The permission request is launched and the dialog dismissed only when the fragment's
        // activity is a BaseActivity; otherwise the click leaves the dialog open.
        if ((activity as? BaseActivity) != null) {
          BaseActivity.launchPermissionRequest(fragment.createNotificationPermissionRequest(fragment.permissionLauncher, R.string.dialog_canceled))
          di!!.dismiss()
        }
      }
      2 -> {
        // A failure to open the settings is only logged, and the dialog is dismissed either way.
        if (!(target as Context).showInternalStorageSettings()) SteamcLog.error("Unable to open storage settings")
        di!!.dismiss()
      }
      3 -> {
        val model = (target as HelpFragment).helpViewModel
        // The upload runs in viewModelScope, so it outlives the dismissed dialog but is cancelled
        // when the view model is cleared.
        model.viewModelScope.launch { model.uploadDiagnostics() }
        di!!.dismiss()
      }
      // The other kinds (Facebook's DeviceAuthDialog) are in DialogClickListenerLibrary.kt, outside the
      // build.
      else -> Unit
    }
  }
}
