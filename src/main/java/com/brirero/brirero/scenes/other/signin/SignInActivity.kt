/*
 * Hosts the sign-in screen. It reads a guest flag from its intent and places a SignInFragment that
 * reports back to this activity as its delegate. It closes with SIGN_IN_SUCCESS when that fragment
 * reports success. Outside car mode it also colours the status bar and pads the root view by the
 * system bar insets.
 */
package com.brirero.brirero.scenes.other.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.brirero.brirero.R
import com.brirero.brirero.scenes.BaseActivity

class SignInActivity : BaseActivity(), SignInDelegate {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)

        if (!carInterface.isCar()) {
            // The colour change is queued on the main looper, so it runs after onCreate returns
            // rather than during it.
            Handler(Looper.getMainLooper()).post {
                window.statusBarColor = ContextCompat.getColor(this, R.color.background)
            }
            // The decor view is padded by the bar insets so content stays clear of the system
            // bars. The insets are returned unconsumed, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }
        }

        val showGuest = intent.getBooleanExtra("EXTRA_SHOW_GUEST", true)
        val signInFragment = SignInFragment.newInstance(this, showGuest)

        supportFragmentManager.run {
            beginTransaction().run {
                replace(R.id.signin_root_view, signInFragment)
                commit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow runs the normal back handling and reports the item as handled.
            return onBackPressed().let { true }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            // This is applied only when the activity is really closing, not when it is merely
            // paused behind another screen.
            overridePendingTransition(R.anim.fade_in, R.anim.hold)
        }
    }

    /**
     * A failure is ignored, so the screen stays open for another try. A guest choice arrives as a
     * success holding null, so it also ends with SIGN_IN_SUCCESS.
     */
    override fun signInResult(signInFragment: SignInFragment, result: Result<Any?>) {
        if (result.isSuccess) {
            setResult(SIGN_IN_SUCCESS)
            finish()
        }
    }

    companion object {

        fun createIntent(context: Context, showGuest: Boolean): Intent {
            val intent = Intent(context, SignInActivity::class.java)
            intent.putExtra("EXTRA_SHOW_GUEST", showGuest)
            return intent
        }

        const val SIGN_IN_SUCCESS = 101
        const val SIGN_IN_REQUEST = 102
    }
}
