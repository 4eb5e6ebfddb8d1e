/*
 * Declares the native entry points for the package-manager tile data source and the static
 * callbacks that native code runs on a director object. Each SwigDirector_ method takes the Java
 * object and calls its possibly overridden method. On the way it converts between native addresses
 * and Java wrappers: an incoming tile address becomes a new MapTile, and returned MapBounds and
 * TileData go back as their addresses. The static initializer calls swig_module_init when the
 * class loads, before any of these methods can run.
 */
package com.rallevia.datasources;

import com.rallevia.core.MapBounds;
import com.rallevia.core.MapTile;
import com.rallevia.datasources.components.TileData;
import com.rallevia.packagemanager.PackageManager;
import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class PackageManagerTileDataSourceModuleJNI {
  public final static native long new_PackageManagerTileDataSource(long packageManager, PackageManager packageManagerObj);

  /**
   * weak_global selects the kind of reference native code keeps to the Java object; both
   * constructors in this document pass true.
   */
  public final static native void PackageManagerTileDataSource_director_connect(PackageManagerTileDataSource obj, long cptr, boolean mem_owner, boolean weak_global);
  public final static native void delete_PackageManagerTileDataSource(long cPtr);
  public final static native long PackageManagerTileDataSource_getPackageManager(long cPtr, PackageManagerTileDataSource obj);
  public final static native long PackageManagerTileDataSource_loadTile(long cPtr, PackageManagerTileDataSource obj, long jarg2, MapTile arg2);
  /**
   * Used by loadTile when the object is a subclass, to reach the native base implementation
   * without going through the director.
   */
  public final static native long PackageManagerTileDataSource_loadTileSwigExplicitPackageManagerTileDataSource(long cPtr, PackageManagerTileDataSource obj, long jarg2, MapTile arg2);
  public final static native String PackageManagerTileDataSource_swigGetClassName(long cptr, PackageManagerTileDataSource obj);
  public final static native Object PackageManagerTileDataSource_swigGetDirectorObject(long cptr, PackageManagerTileDataSource obj);
  public final static native long PackageManagerTileDataSource_swigGetRawPtr(long cptr, PackageManagerTileDataSource obj);
  public final static native void PackageManagerTileDataSource_change_ownership(PackageManagerTileDataSource obj, long cptr, boolean take_or_release);
  public final static native long PackageManagerTileDataSource_SWIGSmartPtrUpcast(long cPtr);

  public static long SwigDirector_PackageManagerTileDataSource_getDataExtent(PackageManagerTileDataSource self) {
    // Native code receives the extent as the address of whatever getDataExtent returns.
    return MapBounds.getCPtr(self.getDataExtent());
  }

  public static int SwigDirector_PackageManagerTileDataSource_getMaxZoom(PackageManagerTileDataSource self) {
    return self.getMaxZoom();
  }

  public static int SwigDirector_PackageManagerTileDataSource_getMinZoom(PackageManagerTileDataSource self) {
    return self.getMinZoom();
  }

  public static long SwigDirector_PackageManagerTileDataSource_loadTile(PackageManagerTileDataSource self, long tile) {
    // Entry point through which a Java subclass's loadTile override is reached from native code;
    // the resulting TileData is handed back as its address.
    return TileData.getCPtr(self.loadTile(new MapTile(tile)));
  }

  public static void SwigDirector_PackageManagerTileDataSource_notifyTilesChanged(PackageManagerTileDataSource self, boolean preloadingOnly) {
    // preloadingOnly is passed through unchanged.
    self.notifyTilesChanged(preloadingOnly);
  }

  static {
    // Runs once, when the class is first loaded.
    swig_module_init();
   }
   
	private final static native void swig_module_init();
}
