// Stand-in for the location settings client of Google Play services (see LocationServices here): the settings are
// met when the platform's GPS provider is enabled; otherwise the check fails as Play services' does.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

class PlatformSettingsClient implements SettingsClient {
  private final LocationManager manager;

  PlatformSettingsClient(Context context) {
    manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
  }

  @Override
  public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
    return null;
  }

  @Override
  public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
    boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    if (!gps) {
      return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
    }
    LocationSettingsStates states = new LocationSettingsStates(gps, network, false, true, true, false);
    return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
  }

  @Override
  public Task<Boolean> isGoogleLocationAccuracyEnabled() {
    return Tasks.forResult(true);
  }
}
