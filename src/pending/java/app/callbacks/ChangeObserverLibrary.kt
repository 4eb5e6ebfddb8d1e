package app.callbacks

import com.firebase.ui.auth.data.model.Resource
import com.firebase.ui.auth.data.model.State
import com.firebase.ui.auth.ui.phone.SubmitConfirmationCodeFragment

/*
 * Kind 5 of ChangeObserver, moved out of it: a copy of FirebaseUI's SubmitConfirmationCodeFragment
 * observer (merged into the same class by the compiled build). It reads the fragment's mangled
 * field j0, which the served firebase-ui-auth keeps private under another name, so this file can't
 * compile as written and stays out of the build.
 */
internal fun ChangeObserver.onChangedLibrary(change: Any?) {
    when(kind) {
      5 -> {
        val resource = change as Resource<*>
        val fragment = target as SubmitConfirmationCodeFragment
        // Only a FAILURE state clears the field; other states leave its text as it is.
        if (resource.state == State.FAILURE) fragment.j0.setText("")
      }
    }
}
