package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.onboarding.OnboardingViewModel
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setComposeContent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Terms prompt screen. Its state lives in the activity-scoped OnboardingViewModel rather than in
 * this fragment.
 */
class TermsPromptFragment : BaseFragment() {

    private val carRepository: CarInterface by inject()
    private val userPreferences: UserPreferences by inject()
    /**
     * activityViewModel gives every fragment in the host activity the same instance, so what this
     * screen records is visible to the other fragments there.
     */
    private val onboardingVM: OnboardingViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = setComposeContent {
        TermsPromptContent(
            carRepository = carRepository,
            userPreferences = userPreferences,
            onboardingVM = onboardingVM,
        )
    }

    /**
     * Opened by the start of a tour (a navigation destination), accepting goes back there, and the
     * tour screen goes on with its start; in onboarding's pager the activity moves on instead.
     * Leaving without accepting leaves the terms unaccepted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (parentFragment is NavHostFragment) {
            viewLifecycleOwner.lifecycleScope.launch {
                userPreferences.acceptedTermsFlow.first { it }
                findNavController().popBackStack()
            }
        }
    }
}
