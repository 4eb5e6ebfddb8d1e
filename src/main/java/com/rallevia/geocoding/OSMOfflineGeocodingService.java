/*
 * Wraps a native forward geocoder that reads an offline database file, keeping the native object's
 * address in swigCPtr and sending every query and setting through
 * OSMOfflineGeocodingServiceModuleJNI. Opening a path creates the native object, takes ownership
 * of it and connects this Java object as its director, so native code can call back into
 * overridden methods. Each wrapped call compares getClass() with this class to pick a native entry
 * point, which lets a Java subclass override methods and still reach the native implementation.
 * Native memory is released through delete(), which swigDirectorDisconnect and finalize also
 * reach.
 */
package com.rallevia.geocoding;

import app.text.PathStringHelpers;

import com.rallevia.utils.DontObfuscate;

import java.io.IOException;

@DontObfuscate
public class OSMOfflineGeocodingService extends GeocodingService {
  /**
   * Native object address, or 0 once delete() has run.
   */
  private transient long swigCPtr;

  public OSMOfflineGeocodingService(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }
	  
  /**
   * The native constructor runs first and may throw IOException, so no wrapper exists on failure.
   * Connecting the director needs swigCPtr, which this(...) has already set.
   */
  public OSMOfflineGeocodingService(String databasePath) throws IOException {
    this(OSMOfflineGeocodingServiceModuleJNI.new_OSMOfflineGeocodingService(databasePath), true);
    OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * A null wrapper maps to pointer 0.
   */
  public static long getCPtr(OSMOfflineGeocodingService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Returns the Java wrapper for a native pointer. If the native object already has a director,
   * that existing Java object is returned instead of a new one.
   */
  public static OSMOfflineGeocodingService swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    Object swigPolymorphicInstanceCheckDirector = OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_swigGetDirectorObject(cPtr, null);
    if (swigPolymorphicInstanceCheckDirector != null) {
      return (OSMOfflineGeocodingService)swigPolymorphicInstanceCheckDirector;
    }
    // Otherwise the native side reports its concrete class name. For example,
    // OSMOfflineGeocodingService resolves to com.rallevia.geocoding.OSMOfflineGeocodingService,
    // which is built through its (long, boolean) constructor.
    String swigClassName = OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_swigGetClassName(cPtr, null);
    try {
      Class swigClassType = Class.forName("com.rallevia.geocoding." + swigClassName);
      java.lang.reflect.Constructor constructor = swigClassType.getDeclaredConstructor(new Class[] {long.class, boolean.class});
      return (OSMOfflineGeocodingService)constructor.newInstance(new Object[] {cPtr, cMemoryOwn});
    }
    catch (Exception e) {
      // Any lookup, access or cast failure is logged and yields null rather than an exception.
      PathStringHelpers.logException(e, PathStringHelpers.builderConcat("Carto Mobile SDK: Could not instantiate class: ", swigClassName, " error: "));
      return null;
    }
  }

  /**
   * An exact instance uses the normal native call. A subclass uses the explicit variant, which
   * runs the native implementation directly, so an override that calls super does not route back
   * through the director into Java. The returned pointer is wrapped in a new
   * GeocodingResultVector.
   */
  @Override
  public GeocodingResultVector calculateAddresses(GeocodingRequest request) throws IOException {
    return new GeocodingResultVector((getClass() == OSMOfflineGeocodingService.class) ? OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_calculateAddresses(swigCPtr, this, GeocodingRequest.getCPtr(request), request) : OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_calculateAddressesSwigExplicitOSMOfflineGeocodingService(swigCPtr, this, GeocodingRequest.getCPtr(request), request));
  }

  @Override
  public String getLanguage() {
    return (getClass() == OSMOfflineGeocodingService.class) ? OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_getLanguage(swigCPtr, this) : OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_getLanguageSwigExplicitOSMOfflineGeocodingService(swigCPtr, this);
  }

  @Override
  public int getMaxResults() {
    return (getClass() == OSMOfflineGeocodingService.class) ? OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_getMaxResults(swigCPtr, this) : OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_getMaxResultsSwigExplicitOSMOfflineGeocodingService(swigCPtr, this);
  }

  @Override
  public boolean isAutocomplete() {
    return (getClass() == OSMOfflineGeocodingService.class) ? OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_isAutocomplete(swigCPtr, this) : OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_isAutocompleteSwigExplicitOSMOfflineGeocodingService(swigCPtr, this);
  }

  @Override
  public void setAutocomplete(boolean autocomplete) {
      if (getClass() == OSMOfflineGeocodingService.class) OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_setAutocomplete(swigCPtr, this, autocomplete); else OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_setAutocompleteSwigExplicitOSMOfflineGeocodingService(swigCPtr, this, autocomplete);
  }

    @Override
    public void setLanguage(String language)
    {
      if (getClass() == OSMOfflineGeocodingService.class) OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_setLanguage(swigCPtr, this, language); else OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_setLanguageSwigExplicitOSMOfflineGeocodingService(swigCPtr, this, language);
    }

  @Override
  public void setMaxResults(int maxResults) {
      if (getClass() == OSMOfflineGeocodingService.class) OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_setMaxResults(swigCPtr, this, maxResults); else OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_setMaxResultsSwigExplicitOSMOfflineGeocodingService(swigCPtr, this, maxResults);
  }
  
  /**
   * Ownership is cleared first, so delete() only drops the pointer and leaves the native object
   * alive.
   */
  @Override
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * The flag decides whether delete() frees memory, and change_ownership keeps the native side in
   * step with it.
   */
  @Override
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_change_ownership(this, swigCPtr, false);
  }

  @Override
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_change_ownership(this, swigCPtr, true);
  }

  @Override
  public String swigGetClassName() {
    return OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_swigGetClassName(swigCPtr, this);
  }

  @Override
  public Object swigGetDirectorObject() {
    return OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_swigGetDirectorObject(swigCPtr, this);
  }

  @Override
  public long swigGetRawPtr() {
    return OSMOfflineGeocodingServiceModuleJNI.OSMOfflineGeocodingService_swigGetRawPtr(swigCPtr, this);
  }
  
  /**
   * Ownership is cleared before the native delete and swigCPtr is zeroed, so a second call, such
   * as finalize after an explicit delete, frees nothing twice. super.delete() runs even when the
   * pointer is already 0.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OSMOfflineGeocodingServiceModuleJNI.delete_OSMOfflineGeocodingService(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Runs delete() at garbage collection when the caller never did.
   */
  @Override
  public void finalize() {
    delete();
  }
}
