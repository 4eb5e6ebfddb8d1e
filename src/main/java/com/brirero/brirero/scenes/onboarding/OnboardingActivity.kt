/*
 * Hosts onboarding as a ViewPager2 whose pages only change from code: terms prompt in car mode,
 * sign-in, then the push notification page. Pages are chosen once in onCreate from stored
 * preferences and the API level. In car mode the activity waits for terms acceptance to jump
 * ahead. Otherwise it pads the window for system bars. A granted notification permission starts
 * the owned-tours fetch, and the sign-in callback either advances the pager or finishes.
 */
package com.brirero.brirero.scenes.onboarding

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.brirero.brirero.R
import com.brirero.brirero.databinding.ActivityOnboardingHostBinding
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.other.signin.SignInDelegate
import com.brirero.brirero.scenes.other.signin.SignInFragment
import com.brirero.brirero.scenes.pre_tour.TermsPromptFragment
import com.brirero.brirero.scenes.pushNotifications.PushNotificationViewModel
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import onboarding.ui.OnboardingPagerAdapter
import onboarding.ui.PushNotificationStateCollector
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingActivity : BaseActivity(), SignInDelegate {
    internal val onboardingVM by viewModel<OnboardingViewModel>()
    internal val pushNotificationViewModel by viewModel<PushNotificationViewModel>()
    private val appPreferences by inject<AppPreferences>()
    private val userPreferences by inject<UserPreferences>()
    internal val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityOnboardingHostBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Sign-in is always present, so the list is never empty and has one to three pages, for
        // example [terms, sign-in, push] in a car on API 33+ before onboarding is done.
        val fragmentList = mutableListOf<BaseFragment>(
            SignInFragment.newInstance(this, true)
        )
        if (!appPreferences.completedOnboarding && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            fragmentList += PushNotificationOnboardingFragment()
        }

        if (carInterface.isCar() && !userPreferences.getAcceptedTerms()) {
            // Index 0 puts terms before sign-in, which acceptedTerms relies on when it jumps to
            // index 1.
            fragmentList.add(0, TermsPromptFragment())
        }
        // With swiping off, the current page moves only through setCurrentItem calls in this
        // class.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = OnboardingPagerAdapter(fragmentList, this)
        if (!carInterface.isCar()) {
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
                val sysBarPadding = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                )
                // On API 20 and below the top padding comes from the status bar inset; on newer
                // versions it comes from the system bar inset like the other sides.
                val statusPadding = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    insets.getInsets(
                        WindowInsetsCompat.Type.statusBars()
                    )
                } else null
                window.decorView.updatePadding(
                    top = statusPadding?.top ?: sysBarPadding.top,
                    bottom = sysBarPadding.bottom,
                    left = sysBarPadding.left,
                    right = sysBarPadding.right
                )
                // Returning CONSUMED stops the insets reaching child views, so the decor padding
                // alone keeps content out from under the bars.
                WindowInsetsCompat.CONSUMED
            }
            // Posting defers the colour change until the current main-thread work, including
            // onCreate, has finished.
            Handler(Looper.getMainLooper()).post {
                window.statusBarColor = getColorAttr(R.attr.colorPrimaryVariant)
            }
        } else if (fragmentList.first() is TermsPromptFragment) {
            lifecycleScope.launch {
                // Suspends until the stored flag turns true, so a user who accepts terms is moved
                // on automatically.
                userPreferences.acceptedTermsFlow.first { it }
                acceptedTerms()
            }
        }
        // Requests another layout after the first pass, once the adapter's pages are attached.
        binding.pager.post {
            binding.pager.requestLayout()
        }
        // Allowing notifications ends onboarding; skipping them fetches owned tours.
        lifecycleScope.launch {
            PushNotificationStateCollector(this@OnboardingActivity).collectState()
        }
        lifecycleScope.launch {
            // Only a granted permission gets past this point; a denied result leaves the coroutine
            // waiting and triggers no fetch.
            pushNotificationViewModel.permissionGranted.first { it }
            fetchOwnedTours()
        }
    }

    // Moves past the terms prompt to the next page without animating
    private fun acceptedTerms() {
        // Index 1 is the page right after terms because that page is only ever inserted at 0.
        binding.pager.setCurrentItem(1, false)
    }

    fun fetchOwnedTours() {
        lifecycleScope.launch {
            // The collect never completes, so the pager's enabled flag tracks loading for as long
            // as the activity's scope lives.
            onboardingVM.loading.collect { loading ->
                binding.pager.isEnabled = !loading
            }
        }
        onboardingVM.fetchOwnedTours()
    }

    /**
     * The body is empty and never calls super, so back presses neither close the activity nor
     * leave onboarding.
     */
    override fun onBackPressed() {
    }

    override fun signInResult(
        signInFragment: SignInFragment,
        result: Result<Any?>
    ) {
        // A failed result is ignored and the user stays on the sign-in page.
        result.onSuccess {
            appPreferences.completedOnboarding = true
            if (it == null) {
                finish()
            } else {
                // With pages [terms, sign-in, push], signing in on index 1 of 3 advances to push;
                // with only [sign-in], index 0 equals 0 and the activity finishes.
                if (binding.pager.currentItem == binding.pager.adapter!!.itemCount - 1) {
                    finish()
                } else {
                    binding.pager.also { pager -> pager.currentItem += 1 }
                }
            }
        }
    }

    companion object
}
