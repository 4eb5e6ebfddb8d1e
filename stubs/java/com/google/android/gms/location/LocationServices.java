// Stand-in for com.google.android.gms.location.LocationServices (play-services-location): the real clients talk to
// Google Play services on the device, which Robolectric doesn't have, so their tasks fail and no fix ever comes. This
// class, earlier on the class path than the served one, hands out clients that work over the platform's
// LocationManager (its GPS provider), which Robolectric shadows: a test feeds fixes with
// shadowOf(locationManager).simulateLocation(...). Only the members the app calls are here.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public class LocationServices {
  private LocationServices() {}

  public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
    return new PlatformFusedLocationClient(activity);
  }

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new PlatformFusedLocationClient(context);
  }

  public static SettingsClient getSettingsClient(Activity activity) {
    return new PlatformSettingsClient(activity);
  }

  public static SettingsClient getSettingsClient(Context context) {
    return new PlatformSettingsClient(context);
  }
}
