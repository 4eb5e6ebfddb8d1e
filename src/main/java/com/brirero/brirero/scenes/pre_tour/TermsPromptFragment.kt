package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.onboarding.OnboardingViewModel
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setComposeContent
import org.koin.android.ext.android.inject

/**
 * Terms prompt screen. Its state lives in the activity-scoped OnboardingViewModel rather than in
 * this fragment.
 */
class TermsPromptFragment : BaseFragment() {

    private val carRepository: CarInterface by inject()
    private val userPreferences: UserPreferences by inject()
    /**
     * activityViewModels gives every fragment in the host activity the same instance, so what this
     * screen records is visible to the other fragments there.
     */
    private val onboardingVM: OnboardingViewModel by activityViewModels()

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
}
