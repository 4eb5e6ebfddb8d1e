/*
 * Explains why background location is needed, asks for the location permissions and records what
 * the user chose. Cancel ends at once as a refusal. Continue launches permissionLauncher. On
 * Android 11 and later, a granted fine location makes its callback chain into
 * backgroundPermissionLauncher for the separate background request. Older versions judge the
 * single combined request directly. Every path ends in completeDisclosure, which shows a toast,
 * writes both preference flags and finishes the host activity.
 */
package com.brirero.brirero.scenes.pre_tour

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.brirero.brirero.R
import com.brirero.brirero.databinding.FragmentLocationDisclosureBinding
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.extensions.setDebouncedOnClickListener
import com.brirero.brirero.utilities.extensions.viewBinding
import org.koin.android.ext.android.get

class BackgroundLocationDisclosureFragment : BaseFragment() {
    internal val userPreferences by lazy { get<UserPreferences>() }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_location_disclosure, container, false)
    }

    private val binding by viewBinding(FragmentLocationDisclosureBinding::bind)
    /**
     * This is registered in a property initializer, while the fragment is constructed, because the
     * Activity Result API requires registration before the fragment is started.
     */
    internal val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            // From Android 11 background location is asked for on its own, once fine location is
            // granted; fine location alone already counts as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && results[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
                backgroundPermissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                return@registerForActivityResult
            }
            // This runs below Android 11, or when fine location was refused. Only a true fine or
            // background result counts, so coarse alone is a refusal: {FINE=false, COARSE=true}
            // gives false.
            val isGranted = results.any {
                (it.key == Manifest.permission.ACCESS_FINE_LOCATION
                        || it.key == Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        && it.value
            }
            completeDisclosure(isGranted)
        }
    /**
     * The outcome of the background request is not read; completeDisclosure always receives true
     * here, as fine location is already held when this launcher runs.
     */
    internal val backgroundPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { completeDisclosure(true) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageText.text = getString(R.string.background_location_disclosure_marshmallow_android)
        binding.cancelButton.setDebouncedOnClickListener {
            completeDisclosure(false)
        }
        binding.continueButton.setDebouncedOnClickListener {
            // show the system dialogue; from Android 11 the system ignores a request that holds
            // background location together with foreground location
            permissionLauncher.launch(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                } else arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            )
        }
    }

    /**
     * This is the single exit for cancel and for both permission callbacks.
     */
    internal fun completeDisclosure(permissionGranted: Boolean) {
        // While the fragment is detached, context is null and the whole block is skipped,
        // including the preference writes and the finish.
        context?.apply {
            Toast.makeText(
                this,
                getString(
                    if (permissionGranted) {
                        R.string.background_permission_granted
                    } else {
                        R.string.background_permission_denied
                    }
                ),
                Toast.LENGTH_LONG
            ).show()
            // Showed is set on refusal too, so it records only that the disclosure ran, while
            // acceptedBackgroundPermission carries the outcome.
            userPreferences.showedBackgroundDisclosure = true
            userPreferences.acceptedBackgroundPermission = permissionGranted
            activity?.finish()
        }
    }
}
