/*
 * Reverse-geocoding counterpart of the forward offline service. It wraps a native object built
 * from a database path and forwards requests and the language setting through
 * OSMOfflineReverseGeocodingServiceModuleJNI. It exposes only calculateAddresses and the language
 * accessors. Construction takes ownership and connects the director. Each call picks the plain or
 * explicit native entry by exact class, and delete() frees native memory.
 */
package com.rallevia.geocoding;

import app.text.PathStringHelpers;

import com.rallevia.utils.DontObfuscate;

import java.io.IOException;

@DontObfuscate
public class OSMOfflineReverseGeocodingService extends ReverseGeocodingService {
  /**
   * Holds 0 after delete(); every native call below passes it as the target object.
   */
  private transient long swigCPtr;

  public OSMOfflineReverseGeocodingService(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * If the native constructor throws IOException, nothing is connected. On success, the director
   * is connected using the pointer and ownership just set.
   */
  public OSMOfflineReverseGeocodingService(String databasePath) throws IOException {
    this(OSMOfflineReverseGeocodingServiceModuleJNI.new_OSMOfflineReverseGeocodingService(databasePath), true);
    OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static long getCPtr(OSMOfflineReverseGeocodingService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A pointer of 0 gives null. Otherwise an existing director object is returned before falling
   * back to reflection.
   */
  public static OSMOfflineReverseGeocodingService swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    Object swigPolymorphicInstanceCheckDirector = OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_swigGetDirectorObject(cPtr, null);
    if (swigPolymorphicInstanceCheckDirector != null) {
      return (OSMOfflineReverseGeocodingService)swigPolymorphicInstanceCheckDirector;
    }
    // The reported name is prefixed with com.rallevia.geocoding and needs a (long, boolean)
    // constructor. A name such as OSMOfflineReverseGeocodingService resolves to this class.
    String swigClassName = OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_swigGetClassName(cPtr, null);
    try {
      Class swigClassType = Class.forName("com.rallevia.geocoding." + swigClassName);
      java.lang.reflect.Constructor constructor = swigClassType.getDeclaredConstructor(new Class[] {long.class, boolean.class});
      return (OSMOfflineReverseGeocodingService)constructor.newInstance(new Object[] {cPtr, cMemoryOwn});
    }
    catch (Exception e) {
      // Failures are logged and turned into a null result.
      PathStringHelpers.logException(e, PathStringHelpers.builderConcat("Carto Mobile SDK: Could not instantiate class: ", swigClassName, " error: "));
      return null;
    }
  }

  /**
   * The exact-class check sends subclasses to the explicit native entry, so an override calling
   * super ends in native code rather than recursing through the director. The returned pointer
   * becomes a new GeocodingResultVector.
   */
  @Override
  public GeocodingResultVector calculateAddresses(ReverseGeocodingRequest request) throws IOException {
    return new GeocodingResultVector((getClass() == OSMOfflineReverseGeocodingService.class) ? OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_calculateAddresses(swigCPtr, this, ReverseGeocodingRequest.getCPtr(request), request) : OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_calculateAddressesSwigExplicitOSMOfflineReverseGeocodingService(swigCPtr, this, ReverseGeocodingRequest.getCPtr(request), request));
  }

    /**
     * Uses the same dispatch rule as calculateAddresses. The getter below follows it too.
     */
    @Override
    public void setLanguage(String language)
    {
      if (getClass() == OSMOfflineReverseGeocodingService.class) OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_setLanguage(swigCPtr, this, language); else OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_setLanguageSwigExplicitOSMOfflineReverseGeocodingService(swigCPtr, this, language);
    }

  @Override
  public String getLanguage() {
    return (getClass() == OSMOfflineReverseGeocodingService.class) ? OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_getLanguage(swigCPtr, this) : OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_getLanguageSwigExplicitOSMOfflineReverseGeocodingService(swigCPtr, this);
  }

  /**
   * Clears ownership so delete() drops the pointer without freeing the native object.
   */
  @Override
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Both ownership methods set the local flag, which controls freeing in delete(), and then tell
   * native code.
   */
  @Override
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_change_ownership(this, swigCPtr, false);
  }

  @Override
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_change_ownership(this, swigCPtr, true);
  }

  @Override
  public String swigGetClassName() {
    return OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_swigGetClassName(swigCPtr, this);
  }

  @Override
  public Object swigGetDirectorObject() {
    return OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_swigGetDirectorObject(swigCPtr, this);
  }

  @Override
  public long swigGetRawPtr() {
    return OSMOfflineReverseGeocodingServiceModuleJNI.OSMOfflineReverseGeocodingService_swigGetRawPtr(swigCPtr, this);
  }

  /**
   * Synchronized and repeatable: ownership is cleared before the native delete and the pointer is
   * zeroed, so memory is freed at most once. super.delete() always runs.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OSMOfflineReverseGeocodingServiceModuleJNI.delete_OSMOfflineReverseGeocodingService(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Fallback cleanup at garbage collection.
   */
  @Override
  public void finalize() {
    delete();
  }
}
