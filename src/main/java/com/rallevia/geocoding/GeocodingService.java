/*
 * Wraps a native geocoding service that Java subclasses can extend. The no-argument constructor
 * creates the native service and connects this object as director, so native calls to
 * calculateAddresses or to the settings accessors reach Java overrides. Getters and setters
 * forward the language, the result limit and the autocomplete flag to native code through
 * swigCPtr. swigCreatePolymorphicInstance maps native addresses back to Java objects. The
 * ownership flag decides whether delete frees the native object, and finalize calls delete.
 */
package com.rallevia.geocoding;

import app.text.PathStringHelpers;

import com.rallevia.utils.DontObfuscate;

import java.io.IOException;
import java.lang.reflect.Constructor;

@DontObfuscate
public class GeocodingService {
  /**
   * Zero after delete; later calls then pass zero to native code.
   */
  private transient long swigCPtr;
  /**
   * Switched by swigReleaseOwnership and swigTakeOwnership; only when it is true does delete free
   * the native service.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Also the (long, boolean) constructor that swigCreatePolymorphicInstance finds through
   * reflection.
   */
  public GeocodingService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
	  
  public GeocodingService() {
    this(GeocodingServiceModuleJNI.new_GeocodingService(), true);
    // Needs the address and ownership set by this(...), so it must come second.
    GeocodingServiceModuleJNI.GeocodingService_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
	
  public static long getCPtr(GeocodingService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
	
  public static GeocodingService swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    // If a Java director is attached, that exact object is returned and keeps its overrides.
    Object target = GeocodingServiceModuleJNI.GeocodingService_swigGetDirectorObject(cPtr, null);
    if (target != null) {
      return (GeocodingService)target;
    }
    String clsName = GeocodingServiceModuleJNI.GeocodingService_swigGetClassName(cPtr, null);
    try {
      // For example, "GeocodingService" resolves to com.rallevia.geocoding.GeocodingService; any
      // failure is logged and gives null.
      Class<?> clsObj = Class.forName("com.rallevia.geocoding." + clsName);
      Constructor<?> ctor = clsObj.getDeclaredConstructor(new Class[] {Long.TYPE, Boolean.TYPE });
      return (GeocodingService)ctor.newInstance(cPtr, cMemoryOwn);
    } catch (Exception ex) {
      PathStringHelpers.logException(ex, PathStringHelpers.builderConcat("Carto Mobile SDK: Could not instantiate class: ", clsName, " error: "));
      return null;
    }
  }

  @Override
  public void finalize() {
    delete();
  }
	  
  public GeocodingResultVector calculateAddresses(GeocodingRequest request) throws IOException {
    // An IOException raised by native code propagates here; the result is always wrapped in a new
    // owning vector, even when the returned address is 0.
    return new GeocodingResultVector(GeocodingServiceModuleJNI.GeocodingService_calculateAddresses(swigCPtr, this, GeocodingRequest.getCPtr(request), request));
  }

  /**
   * Synchronized and guarded by a nonzero address, so repeated calls free the native service at
   * most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GeocodingServiceModuleJNI.delete_GeocodingService(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
	
  public String getLanguage() {
    return GeocodingServiceModuleJNI.GeocodingService_getLanguage(swigCPtr, this);
  }

  public int getMaxResults() {
    return GeocodingServiceModuleJNI.GeocodingService_getMaxResults(swigCPtr, this);
  }

  public boolean isAutocomplete() {
    return GeocodingServiceModuleJNI.GeocodingService_isAutocomplete(swigCPtr, this);
  }

  public void setAutocomplete(boolean autocomplete) {
    GeocodingServiceModuleJNI.GeocodingService_setAutocomplete(swigCPtr, this, autocomplete);
  }

  public void setLanguage(String language) {
    GeocodingServiceModuleJNI.GeocodingService_setLanguage(swigCPtr, this, language);
  }

  public void setMaxResults(int maxResults) {
    // The value is forwarded without any range check on the Java side.
    GeocodingServiceModuleJNI.GeocodingService_setMaxResults(swigCPtr, this, maxResults);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first lets delete drop the address without freeing the native service.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Native code becomes responsible for freeing the service.
    GeocodingServiceModuleJNI.GeocodingService_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    GeocodingServiceModuleJNI.GeocodingService_change_ownership(this, swigCPtr, true);
  }

  public String swigGetClassName() {
    return GeocodingServiceModuleJNI.GeocodingService_swigGetClassName(swigCPtr, this);
  }

  public Object swigGetDirectorObject() {
    return GeocodingServiceModuleJNI.GeocodingService_swigGetDirectorObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return GeocodingServiceModuleJNI.GeocodingService_swigGetRawPtr(swigCPtr, this);
  }
	
}
