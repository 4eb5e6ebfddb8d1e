package com.brirero.brirero.explore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for Play services' fused location provider, which needs Google Play services on the device (a
 * Robolectric device has none, so its requests never answer). The client it hands out relays the platform's
 * GPS provider: a test feeds fixes with {@code shadowOf(locationManager).simulateLocation(location)}. As on a
 * device, a request without a location permission throws SecurityException. Registered in
 * the tests that ask for it (@Config(shadows = ...)).
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context.getApplicationContext());
    }

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(activity.getApplicationContext());
    }

    private static FusedLocationProviderClient client(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Map<Object, LocationListener> listeners = Collections.synchronizedMap(new HashMap<>());
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "requestLocationUpdates":
                            requireLocationPermission(context);
                            request(manager, listeners, method, args);
                            return Tasks.forResult(null);
                        case "removeLocationUpdates":
                            LocationListener listener = listeners.remove(args[0]);
                            if (listener != null) manager.removeUpdates(listener);
                            return Tasks.forResult(null);
                        case "getLastLocation":
                        case "getCurrentLocation":
                            requireLocationPermission(context);
                            return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "FusedLocationProviderClient stand-in";
                        default:
                            return Tasks.forResult(null);
                    }
                });
    }

    // (request, callback or listener, looper or executor), or (request, executor, callback or listener)
    private static void request(LocationManager manager, Map<Object, LocationListener> listeners, Method method, Object[] args) {
        LocationRequest request = (LocationRequest) args[0];
        Object receiver = args[1] instanceof Executor ? args[2] : args[1];
        Executor executor = args[1] instanceof Executor ? (Executor) args[1] : null;
        Looper looper = args.length > 2 && args[2] instanceof Looper ? (Looper) args[2] : Looper.getMainLooper();
        LocationListener listener = location -> deliver(receiver, location);
        LocationListener old = listeners.put(receiver, listener);
        if (old != null) manager.removeUpdates(old);
        if (executor != null) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getIntervalMillis(), 0f, executor, listener);
        } else {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getIntervalMillis(), 0f, listener, looper);
        }
    }

    private static void deliver(Object receiver, Location location) {
        if (receiver instanceof LocationCallback) {
            ((LocationCallback) receiver).onLocationResult(LocationResult.create(Collections.singletonList(location)));
        } else if (receiver instanceof com.google.android.gms.location.LocationListener) {
            ((com.google.android.gms.location.LocationListener) receiver).onLocationChanged(location);
        }
    }

    private static void requireLocationPermission(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission");
        }
    }
}
