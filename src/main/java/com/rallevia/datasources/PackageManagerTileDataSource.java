/*
 * Wraps a native tile data source built over a package manager. The wrapper keeps the native
 * address in swigCPtr and forwards every call through PackageManagerTileDataSourceModuleJNI. The
 * public constructor creates the native object and then connects this Java object as its director,
 * so native code can call back into overridden methods such as loadTile.
 * swigCreatePolymorphicInstance turns a raw native address back into a Java object. delete frees
 * the native object only when this wrapper owns it, and then lets the superclass release its
 * share.
 */
package com.rallevia.datasources;

import app.text.PathStringHelpers;

import com.rallevia.core.MapTile;
import com.rallevia.datasources.components.TileData;
import com.rallevia.packagemanager.PackageManager;
import com.rallevia.utils.DontObfuscate;

import java.lang.reflect.Constructor;

@DontObfuscate
public class PackageManagerTileDataSource extends TileDataSource {
  /**
   * Native address of the wrapped object, kept apart from the superclass's copy; it is zero after
   * delete, and later calls then pass zero to native code.
   */
  private transient long swigCPtr;
		
  /**
   * Wraps an existing native object, and cMemoryOwn decides whether delete frees it;
   * swigCreatePolymorphicInstance looks up exactly this (long, boolean) constructor through
   * reflection.
   */
  public PackageManagerTileDataSource(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }
		
  public PackageManagerTileDataSource(PackageManager packageManager) {
    this(PackageManagerTileDataSourceModuleJNI.new_PackageManagerTileDataSource(PackageManager.getCPtr(packageManager), packageManager), true);
    // Must run after this(...), since it reads the swigCPtr and swigCMemOwn that the delegated
    // constructor set; the final true is passed as weak_global.
    PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static long getCPtr(PackageManagerTileDataSource obj) {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
	  
  public static PackageManagerTileDataSource swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    // If a Java director is already attached to this native object, that same Java object is
    // returned, so its overrides stay in place and no second wrapper is made.
    Object target = PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_swigGetDirectorObject(cPtr, null);
    if (target != null) {
      return (PackageManagerTileDataSource)target;
    }
    String clsName = PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_swigGetClassName(cPtr, null);
    try {
      // The class name comes from native code and is resolved in this package, so
      // "PackageManagerTileDataSource" gives
      // com.rallevia.datasources.PackageManagerTileDataSource; a lookup, constructor or cast
      // failure is logged and yields null.
      Class<?> clsObj = Class.forName("com.rallevia.datasources." + clsName);
      Constructor<?> ctor = clsObj.getDeclaredConstructor(new Class[] { Long.TYPE, Boolean.TYPE });
      return (PackageManagerTileDataSource)ctor.newInstance(cPtr, cMemoryOwn);
    } catch (Exception ex) {
      PathStringHelpers.logException(ex, PathStringHelpers.builderConcat("Carto Mobile SDK: Could not instantiate class: ", clsName, " error: "));
      return null;
    }
  }

  /**
   * Synchronized and guarded by a nonzero address, so explicit calls and finalize free the native
   * object at most once; ownership is cleared before the native delete.
   */
  @Override public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PackageManagerTileDataSourceModuleJNI.delete_PackageManagerTileDataSource(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs even when this wrapper's address was already zero.
    super.delete();
  }
	
  @Override public void finalize() {
    delete();
  }
	
  public PackageManager getPackageManager() {
    long cPtr = PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_getPackageManager(swigCPtr, this);
    // The returned wrapper is created with ownership set to true.
    return (cPtr == 0) ? null : PackageManager.swigCreatePolymorphicInstance(cPtr, true);
  }

  @Override public TileData loadTile(MapTile tile) {
    // For exactly this class the virtual native loadTile is called; for a subclass the explicit
    // variant runs the native base implementation directly, so a subclass override calling
    // super.loadTile does not loop back into itself through the director.
    long cPtr = (getClass() == PackageManagerTileDataSource.class ? PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_loadTile(swigCPtr, this, MapTile.getCPtr(tile), tile) : PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_loadTileSwigExplicitPackageManagerTileDataSource(swigCPtr, this, MapTile.getCPtr(tile), tile));
    // Address 0 means no tile data and gives null.
    return (cPtr == 0) ? null : new TileData(cPtr);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first makes delete drop the address without freeing the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Updates the Java flag and the native side together, so delete no longer frees the object.
    PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    // After this, delete frees the native object.
    PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_change_ownership(this, swigCPtr, true);
  }

  public String swigGetClassName() {
    return PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_swigGetClassName(swigCPtr, this);
  }
  
  public Object swigGetDirectorObject() {
    return PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_swigGetDirectorObject(swigCPtr, this);
  }
  public long swigGetRawPtr() {
    return PackageManagerTileDataSourceModuleJNI.PackageManagerTileDataSource_swigGetRawPtr(swigCPtr, this);
  }

}
