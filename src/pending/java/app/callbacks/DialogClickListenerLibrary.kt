package app.callbacks

import android.app.Dialog
import android.content.DialogInterface
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginClient
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.storage.UserPreferences

/*
 * Kinds 0 and "else" of DialogClickListener, moved out of it. The "else" kinds are a copy of the
 * Facebook SDK's DeviceAuthDialog click code (merged into the same class by the compiled build); it
 * calls its mangled members (f0, l0, A0, m0), which the served SDK names otherwise or keeps private.
 * Kind 0 reads BaseFragment.userPreferences.dialogAcknowledged, which no UserPreferences defines, and
 * no app code builds it (its only user, SwitchLambda kind 5, is never constructed). So this file
 * can't compile as written and stays out of the build.
 */
internal fun DialogClickListener.onClickLibrary(di: DialogInterface?, which: Int) {
    when(kind) {
      0 -> {
        val userPreferences: UserPreferences = (target as BaseFragment).userPreferences
        val flag = userPreferences.dialogAcknowledged
        val preferences = flag.preferences
        val key = flag.key
        // A key not registered in preferences throws instead of being written; the value is stored
        // under the key's string form.
        if (!preferences.keys.contains(key)) throw IllegalAccessException("Tried to access key $key.")
        preferences.sharedPrefs.edit().putBoolean(key.toString(), true).apply()
      }
      else -> {
        val dialog = target as DeviceAuthDialog
        val view = dialog.f0(false)
        val contentDialog: Dialog? = dialog.l0
        contentDialog?.setContentView(view)
        val request: LoginClient.Request? = dialog.A0
        // m0 is called only when A0 holds a request.
        if (request != null) dialog.m0(request)
      }
    }
}
