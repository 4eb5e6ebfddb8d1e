/*
 * Handles taps on the background location disclosure screen by mode: mode 0 either finishes the
 * disclosure as granted or asks for fine and background location, and any other mode finishes it
 * as declined. All the work is delegated to the fragment, which owns the permission launcher, the
 * preferences and completeDisclosure, so the listener keeps no state of its own.
 */
package app.navigation.actions

import android.Manifest
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.brirero.brirero.R
import com.brirero.brirero.scenes.PermissionDetails
import com.brirero.brirero.scenes.PermissionRationale
import com.brirero.brirero.scenes.PermissionRequest
import com.brirero.brirero.scenes.pre_tour.BackgroundLocationDisclosureFragment

class LocationDisclosureClickListener(
    val fragment: BackgroundLocationDisclosureFragment,
    val mode: Int
): (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                // When the permission is held and the preference flag is set, the disclosure
                // completes as granted and the later checks are skipped.
                if(fragment.hasBackgroundPermission() &&
                    fragment.userPreferences.acceptedBackgroundPermission) {
                    fragment.completeDisclosure(permissionGranted = true)
                    return
                }

                // the permission is already granted, so the disclosure can be completed
                if(fragment.hasBackgroundPermission()) {
                    fragment.completeDisclosure(permissionGranted = true)
                } else {
                    // Without the permission, fine and background location are both requested as
                    // required entries under request code 1, using the fragment's launcher through
                    // an unchecked cast and the fragment's app preferences.
                    fragment.promptForPermission(
                        PermissionRequest(
                            permissionDetails = listOf(
                                PermissionDetails(
                                    permission = Manifest.permission.ACCESS_FINE_LOCATION,
                                    rationale = PermissionRationale(
                                        title = fragment.getString(R.string.permission_title_location),
                                        description = fragment.getString(R.string.permission_description_location)
                                    ),
                                    optional = false
                                ),
                                PermissionDetails(
                                    permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                    rationale = PermissionRationale(
                                        title = fragment.getString(R.string.permission_title_background_location),
                                        description = fragment.getString(R.string.permission_description_background_location)
                                    ),
                                    optional = false
                                )
                            ),
                            requestCode = 1,
                            permissionsLauncher = fragment.permissionLauncher as ActivityResultLauncher<Any>,
                            preferences = fragment.appPreferences
                        )
                    )
                }
            } else -> {
                // Every mode other than 0 lands here and completes the disclosure with
                // permissionGranted false.
                fragment.completeDisclosure(false)
            }
        }
    }
}
