package app.callbacks

import android.app.Dialog
import android.content.DialogInterface
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginClient

/*
 * The "else" kinds of DialogClickListener, moved out of it: a copy of the Facebook SDK's
 * DeviceAuthDialog click code (merged into the same class by the compiled build). It calls the
 * dialog's mangled members (f0, l0, A0, m0), which the served SDK names otherwise or keeps private,
 * so this file can't compile as written and stays out of the build.
 */
internal fun DialogClickListener.onClickLibrary(di: DialogInterface?, which: Int) {
    when(kind) {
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
