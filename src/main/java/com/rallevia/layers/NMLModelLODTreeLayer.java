/*
 * Wraps a native layer built on an NMLModelLODTreeDataSource, exposing its LOD resolution factor,
 * memory limit, update state and click listener. Every accessor forwards the native pointer and
 * this wrapper to native code. Object getters map 0 to null and otherwise return the most specific
 * wrapper, preferring an attached Java director. delete frees the native layer once, only if
 * owned, zeroes the pointer and then calls Layer's delete.
 */
package com.rallevia.layers;

import app.text.PathStringHelpers;

import com.rallevia.datasources.NMLModelLODTreeDataSource;
import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class NMLModelLODTreeLayer extends Layer {
  /**
   * Separate copy of the native pointer used by this class's calls; delete zeroes it, after which
   * getCPtr returns 0.
   */
  private transient long swigCPtr;

  public NMLModelLODTreeLayer(long cPtr, boolean cMemoryOwn)
  {
    super(cPtr, cMemoryOwn);
    
    swigCPtr = cPtr;
  }

  public NMLModelLODTreeLayer(NMLModelLODTreeDataSource dataSource) {
    this(NMLModelLODTreeLayerModuleJNI.new_NMLModelLODTreeLayer(NMLModelLODTreeDataSource.getCPtr(dataSource), dataSource), true);
  }

  public static long getCPtr(NMLModelLODTreeLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the attached director object when present. Otherwise it reflects on the native class
   * name in com.rallevia.layers; a missing class or a missing (long, boolean) constructor is logged
   * and returns null.
   */
  public static NMLModelLODTreeLayer swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0L) {
      return null;
    }
    
    {
      NMLModelLODTreeLayer obj = (NMLModelLODTreeLayer)NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_swigGetDirectorObject(cPtr, null);
      if (obj != null) {
        return obj;
      }
    }
    
    String type = NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_swigGetClassName(cPtr, null);
    try {
      Class<?> c = Class.forName("com.rallevia.layers." + type);
      java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor(new Class[] { Long.TYPE, Boolean.TYPE });
      return (NMLModelLODTreeLayer)ctor.newInstance(new Object[] { cPtr, cMemoryOwn });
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
      // The ownership flag is cleared before the native delete, so a later call from finalize
      // cannot free the layer a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NMLModelLODTreeLayerModuleJNI.delete_NMLModelLODTreeLayer(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
    
    super.delete();
  }

  public NMLModelLODTreeDataSource getDataSource()
  {
    long cPtr = NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_getDataSource(swigCPtr, this);
    // Wrappers built here own their native reference; if the data source is a Java subclass with a
    // director attached, that same Java object comes back.
    return (cPtr == 0) ? null : NMLModelLODTreeDataSource.swigCreatePolymorphicInstance(cPtr, true);
  }

  public float getLODResolutionFactor()
  {
    return NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_getLODResolutionFactor(swigCPtr, this);
  }

  public long getMaxMemorySize()
  {
    return NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_getMaxMemorySize(swigCPtr, this);
  }

  public NMLModelLODTreeEventListener getNMLModelLODTreeEventListener()
  {
    long cPtr = NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_getNMLModelLODTreeEventListener(swigCPtr, this);
    // If a Java listener subclass is attached as director, swigCreatePolymorphicInstance returns
    // that very object, so callers see the listener they set rather than a fresh wrapper.
    return (cPtr == 0) ? null : NMLModelLODTreeEventListener.swigCreatePolymorphicInstance(cPtr, true);
  }

  @Override
  public boolean isUpdateInProgress()
  {
    return NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_isUpdateInProgress(swigCPtr, this);
  }

  public void setLODResolutionFactor(float resolutionFactor)
  {
    // The factor is forwarded as is; this wrapper applies no bounds.
    NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_setLODResolutionFactor(swigCPtr, this, resolutionFactor);
  }

  public void setMaxMemorySize(long size)
  {
    // The size is passed to native code unchanged as a Java long; no range check happens on this
    // side.
    NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_setMaxMemorySize(swigCPtr, this, size);
  }

  public void setNMLModelLODTreeEventListener(NMLModelLODTreeEventListener listener)
  {
    NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_setNMLModelLODTreeEventListener(swigCPtr, this, NMLModelLODTreeEventListener.getCPtr(listener), listener);
  }

  @Override
  public String swigGetClassName()
  {
    return NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_swigGetClassName(swigCPtr, this);
  }

  @Override
  public Object swigGetDirectorObject() {
    return NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_swigGetDirectorObject(swigCPtr, this);
  }

  @Override
  public long swigGetRawPtr() {
    return NMLModelLODTreeLayerModuleJNI.NMLModelLODTreeLayer_swigGetRawPtr(swigCPtr, this);
  }
}
