/*
 * Launches the sign-in screen through this activity-result launcher, passing showGuest to the
 * intent builder, with a slide-up enter animation and a slow fade-out exit animation.
 */
package com.brirero.brirero.utilities.extensions

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.brirero.brirero.R
import com.brirero.brirero.scenes.other.signin.SignInActivity

fun ActivityResultLauncher<Intent>.launchSignIn(context: Context, showGuest: Boolean) {
    val intent = SignInActivity.createIntent(context, showGuest)

    val anim = ActivityOptionsCompat.makeCustomAnimation(
        context,
        R.anim.slide_up,
        R.anim.fade_out_slow,
    )

    launch(intent, anim)
}
