/*
 * Hosts exactly one BaseFragment shown as a modal screen. Both openModally variants pack the
 * fragment class, its arguments and an exitable flag into Intent extras and play a slide-up
 * animation. onCreate reads these back, builds a new fragment instance and commits it on first
 * creation only. When exitable is false, the back button, the home arrow and the close item do
 * nothing, and onPause plays the slide-down animation only when the activity is finishing.
 */
package com.brirero.brirero.scenes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.commit
import com.brirero.brirero.R

class FragmentDisplayActivity : BaseActivity() {
    var exitable = true

    companion object {
        fun openModally(source: BaseFragment,
                        target: BaseFragment,
                        arguments: Bundle,
                        exitable: Boolean = true) {
            val context = source.context ?: return
            val intent = Intent(context, FragmentDisplayActivity::class.java)
            // Only the target's class is sent; the activity later creates its own fresh instance,
            // so state held in the target object is lost.
            intent.putExtra("ExtraFragmentClass", target::class.java)
            intent.putExtra("ExtraArguments", arguments)
            intent.putExtra("ExtraExitable", exitable)
            source.startActivity(intent)
            source.activity?.overridePendingTransition(R.anim.slide_up, R.anim.vanish)
        }

        fun openModally(source: Activity,
                        target: BaseFragment,
                        arguments: Bundle,
                        exitable: Boolean = true) {
            val intent = Intent(source, FragmentDisplayActivity::class.java)
            intent.putExtra("ExtraFragmentClass", target::class.java)
            intent.putExtra("ExtraArguments", arguments)
            intent.putExtra("ExtraExitable", exitable)
            source.startActivity(intent)
            source.overridePendingTransition(R.anim.slide_up, R.anim.vanish)
        }

    }

    override fun onBackPressed() {
        if (exitable) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_display)

        val fragmentClass = intent?.extras?.get("ExtraFragmentClass") as? Class<*>
        // The class's first declared constructor is invoked with no arguments, so it must be a
        // no-argument constructor.
        val fragment = fragmentClass?.constructors?.first()?.newInstance() as BaseFragment
        val bundle = intent?.extras?.getBundle("ExtraArguments")
        fragment.arguments = bundle
        // Bundle.getBoolean returns false for a missing key, so the true fallback applies only
        // when there are no extras at all.
        exitable = intent?.extras?.getBoolean("ExtraExitable") ?: true

        if (!exitable) {
            // Deferred to a later main-thread message, so it runs after onCreate and the fragment
            // commit have finished.
            Handler(Looper.getMainLooper()).post { supportActionBar?.setDisplayHomeAsUpEnabled(false) }
        }
        // On recreation the fragment manager restores the previous fragment, so the newly built
        // instance is not committed.
        if (savedInstanceState == null) supportFragmentManager.commit(allowStateLoss = false) {
            replace(R.id.content_layout, fragment, null)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both the up arrow and the close item go through onBackPressed, so the exitable check
        // applies to them too.
        if (item.itemId == android.R.id.home || item.itemId == R.id.menu_close) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // isFinishing limits the slide-down exit to a real close, not to being covered by another
        // activity.
        if (isFinishing) {
            overridePendingTransition(R.anim.vanish, R.anim.slide_down)
        }
    }
}
