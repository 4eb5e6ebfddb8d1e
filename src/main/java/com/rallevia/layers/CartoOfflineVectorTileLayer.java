/*
 * Wraps a native layer built from a package manager plus either a base map style or an asset
 * package. The class keeps its own copy of the native pointer alongside the superclass's, and
 * getCPtr, the swigGet methods and delete all read it. delete, reached directly or from finalize,
 * frees the native object only while the ownership flag is set, then zeroes the pointer, so later
 * calls skip the native free.
 */
package com.rallevia.layers;

import app.text.PathStringHelpers;

import com.rallevia.packagemanager.CartoPackageManager;
import com.rallevia.utils.AssetPackage;
import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class CartoOfflineVectorTileLayer extends CartoVectorTileLayer {
  /**
   * Zeroed by delete; afterwards getCPtr returns 0 and the swigGet calls pass 0 to native code.
   */
  private transient long swigCPtr;

  public CartoOfflineVectorTileLayer(long cPtr, boolean cMemoryOwn)
  {
    super(cPtr, cMemoryOwn);
    
    swigCPtr = cPtr;
  }

  public CartoOfflineVectorTileLayer(CartoPackageManager packageManager, CartoBaseMapStyle baseMapStyle) {
    // Reads the style's swigValue, so a null baseMapStyle fails here with a NullPointerException
    // before any native call.
    this(CartoOfflineVectorTileLayerModuleJNI.new_CartoOfflineVectorTileLayer__SWIG_0(CartoPackageManager.getCPtr(packageManager), packageManager, baseMapStyle.swigValue), true);
  }

  public CartoOfflineVectorTileLayer(CartoPackageManager packageManager, AssetPackage baseMapPackage) {
    this(CartoOfflineVectorTileLayerModuleJNI.new_CartoOfflineVectorTileLayer__SWIG_1(CartoPackageManager.getCPtr(packageManager), packageManager, AssetPackage.getCPtr(baseMapPackage), baseMapPackage), true);
  }

  public static long getCPtr(CartoOfflineVectorTileLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the attached Java director object if there is one. Otherwise it builds the class named
   * by the native side in com.rallevia.layers; a missing class or a missing (long, boolean)
   * constructor is logged and gives null.
   */
  public static CartoOfflineVectorTileLayer swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0L) {
      return null;
    }
    
    {
      CartoOfflineVectorTileLayer obj = (CartoOfflineVectorTileLayer)CartoOfflineVectorTileLayerModuleJNI.CartoOfflineVectorTileLayer_swigGetDirectorObject(cPtr, null);
      if (obj != null) {
        return obj;
      }
    }
    
    String type = CartoOfflineVectorTileLayerModuleJNI.CartoOfflineVectorTileLayer_swigGetClassName(cPtr, null);
    try {
      // For example, a native class name of CartoOfflineVectorTileLayer resolves to
      // com.rallevia.layers.CartoOfflineVectorTileLayer, whose (long, boolean) constructor is then
      // invoked.
      Class<?> c = Class.forName("com.rallevia.layers." + type);
      java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor(new Class[] { Long.TYPE, Boolean.TYPE });
      return (CartoOfflineVectorTileLayer)ctor.newInstance(new Object[] { cPtr, cMemoryOwn });
    } catch (Exception e) {
      PathStringHelpers.logException(e, PathStringHelpers.builderConcat("Carto Mobile SDK: Could not instantiate class: ", type, " error: "));
      
      return null;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      // Clearing the flag before the native delete means a second delete, such as finalize after
      // an explicit call, does not free the object twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CartoOfflineVectorTileLayerModuleJNI.delete_CartoOfflineVectorTileLayer(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
    
    super.delete();
  }

  @Override
  public String swigGetClassName()
  {
    return CartoOfflineVectorTileLayerModuleJNI.CartoOfflineVectorTileLayer_swigGetClassName(swigCPtr, this);
  }

  @Override
  public Object swigGetDirectorObject() {
    return CartoOfflineVectorTileLayerModuleJNI.CartoOfflineVectorTileLayer_swigGetDirectorObject(swigCPtr, this);
  }

  @Override
  public long swigGetRawPtr() {
    return CartoOfflineVectorTileLayerModuleJNI.CartoOfflineVectorTileLayer_swigGetRawPtr(swigCPtr, this);
  }
}
