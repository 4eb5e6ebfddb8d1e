package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.setComposeContent
import org.koin.android.ext.android.get

class HowTheTourWorksContentFragment : BaseFragment() {
    private val carRepository: CarInterface by lazy { get<CarInterface>() }

    /**
     * The view comes from Compose content, and no XML layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeContent {
        WelcomeActivityBottomBar()
    }
}
