// Stand-in for the fused location client of Google Play services (see LocationServices here): fixes come from the
// platform LocationManager's GPS provider and reach the app's LocationCallback as a LocationResult.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

@SuppressLint("MissingPermission")
class PlatformFusedLocationClient implements FusedLocationProviderClient {
  // One platform listener per app callback or listener.
  private final Map<Object, android.location.LocationListener> listeners = new HashMap<>();

  private final LocationManager manager;

  PlatformFusedLocationClient(Context context) {
    manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
  }

  @Override
  public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
    return null;
  }

  @Override
  public Task<Location> getLastLocation() {
    return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
  }

  @Override
  public Task<Location> getLastLocation(LastLocationRequest request) {
    return getLastLocation();
  }

  /**
   * Here this gives the last known GPS fix, or null when there is none, and ignores the priority
   * and the token, unlike Play services, which works out a fresh location.
   */
  @Override
  public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
    return getLastLocation();
  }

  @Override
  public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
    return getLastLocation();
  }

  @Override
  public Task<LocationAvailability> getLocationAvailability() {
    return Tasks.forException(new UnsupportedOperationException("not in the location stand-in"));
  }

  private Task<Void> register(Object key, LocationRequest request, android.location.LocationListener listener, Looper looper) {
    synchronized (listeners) {
      android.location.LocationListener old = listeners.put(key, listener);
      if (old != null) manager.removeUpdates(old);
    }
    // Only the GPS provider is asked, with the request's minimum update interval as the minimum
    // time and no minimum distance; the request's priority is ignored here, unlike the fused
    // provider, which honours it.
    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getMinUpdateIntervalMillis(), 0f, listener,
        looper != null ? looper : Looper.getMainLooper());
    return Tasks.forResult(null);
  }

  private Task<Void> unregister(Object key) {
    android.location.LocationListener old;
    synchronized (listeners) {
      old = listeners.remove(key);
    }
    if (old != null) manager.removeUpdates(old);
    return Tasks.forResult(null);
  }

  @Override
  public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    return register(callback, request,
        location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
  }

  @Override
  public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
    return register(callback, request, location -> executor.execute(
        () -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)))), null);
  }

  @Override
  public Task<Void> requestLocationUpdates(LocationRequest request, com.google.android.gms.location.LocationListener listener, Looper looper) {
    return register(listener, request, listener::onLocationChanged, looper);
  }

  @Override
  public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, com.google.android.gms.location.LocationListener listener) {
    return register(listener, request, location -> executor.execute(() -> listener.onLocationChanged(location)), null);
  }

  @Override
  public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
    return Tasks.forException(new UnsupportedOperationException("not in the location stand-in"));
  }

  @Override
  public Task<Void> removeLocationUpdates(com.google.android.gms.location.LocationListener listener) {
    return unregister(listener);
  }

  @Override
  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    return unregister(callback);
  }

  @Override
  public Task<Void> removeLocationUpdates(PendingIntent intent) {
    return Tasks.forResult(null);
  }

  @Override
  public Task<Void> flushLocations() {
    return Tasks.forResult(null);
  }

  @Override
  public Task<Void> setMockMode(boolean mockMode) {
    return Tasks.forResult(null);
  }

  /**
   * Does nothing and succeeds here, unlike Play services, which feeds the given location to
   * clients while mock mode is on.
   */
  @Override
  public Task<Void> setMockLocation(Location location) {
    return Tasks.forResult(null);
  }

  @Override
  public Task<Void> requestDeviceOrientationUpdates(DeviceOrientationRequest request, Executor executor, DeviceOrientationListener listener) {
    return Tasks.forException(new UnsupportedOperationException("not in the location stand-in"));
  }

  @Override
  public Task<Void> requestDeviceOrientationUpdates(DeviceOrientationRequest request, DeviceOrientationListener listener, Looper looper) {
    return Tasks.forException(new UnsupportedOperationException("not in the location stand-in"));
  }

  @Override
  public Task<Void> removeDeviceOrientationUpdates(DeviceOrientationListener listener) {
    return Tasks.forResult(null);
  }
}
