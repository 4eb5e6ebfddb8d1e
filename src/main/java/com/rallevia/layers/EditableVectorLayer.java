/*
 * Wraps a native vector layer whose selected element and edit event listener can be read and
 * replaced. It is built on a vector data source, and each getter and setter forwards the native
 * pointer and this wrapper to native code. Getters turn a returned 0 into null; otherwise they
 * build the most specific Java wrapper, reusing an attached Java director object when one exists.
 * delete frees the native object once, only if owned, then calls the superclass delete.
 */
package com.rallevia.layers;

import app.text.PathStringHelpers;

import com.rallevia.datasources.VectorDataSource;
import com.rallevia.utils.DontObfuscate;
import com.rallevia.vectorelements.VectorElement;

@DontObfuscate
public class EditableVectorLayer extends VectorLayer {
  private transient long swigCPtr;

  public EditableVectorLayer(long cPtr, boolean cMemoryOwn)
  {
    super(cPtr, cMemoryOwn);
    
    swigCPtr = cPtr;
  }

  public EditableVectorLayer(VectorDataSource dataSource) {
    this(EditableVectorLayerModuleJNI.new_EditableVectorLayer(VectorDataSource.getCPtr(dataSource), dataSource), true);
  }

  public static long getCPtr(EditableVectorLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns null for 0. Otherwise it returns any Java director attached to the native object, or
   * else reflects on the native class name inside com.rallevia.layers; any failure, such as a
   * missing class or a missing (long, boolean) constructor, is logged and yields null.
   */
  public static EditableVectorLayer swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0L) {
      return null;
    }
    
    {
      EditableVectorLayer obj = (EditableVectorLayer)EditableVectorLayerModuleJNI.EditableVectorLayer_swigGetDirectorObject(cPtr, null);
      if (obj != null) {
        return obj;
      }
    }
    
    String type = EditableVectorLayerModuleJNI.EditableVectorLayer_swigGetClassName(cPtr, null);
    try {
      Class<?> c = Class.forName("com.rallevia.layers." + type);
      java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor(new Class[] { Long.TYPE, Boolean.TYPE });
      return (EditableVectorLayer)ctor.newInstance(new Object[] { cPtr, cMemoryOwn });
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
      // Only the first call with an owned pointer reaches the native delete; the flag and the
      // pointer are cleared, so repeat calls skip it.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        EditableVectorLayerModuleJNI.delete_EditableVectorLayer(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
    
    super.delete();
  }

  public VectorElement getSelectedVectorElement()
  {
    long cPtr = EditableVectorLayerModuleJNI.EditableVectorLayer_getSelectedVectorElement(swigCPtr, this);
    // The returned wrapper is marked as owning its native reference (cMemoryOwn true); when a
    // director object is attached on the native side, that existing Java object is returned
    // instead.
    return (cPtr == 0) ? null : VectorElement.swigCreatePolymorphicInstance(cPtr, true);
  }

  public VectorEditEventListener getVectorEditEventListener()
  {
    long cPtr = EditableVectorLayerModuleJNI.EditableVectorLayer_getVectorEditEventListener(swigCPtr, this);
    return (cPtr == 0) ? null : VectorEditEventListener.swigCreatePolymorphicInstance(cPtr, true);
  }

  public void setSelectedVectorElement(VectorElement element)
  {
    EditableVectorLayerModuleJNI.EditableVectorLayer_setSelectedVectorElement(swigCPtr, this, VectorElement.getCPtr(element), element);
  }

  public void setVectorEditEventListener(VectorEditEventListener listener)
  {
    EditableVectorLayerModuleJNI.EditableVectorLayer_setVectorEditEventListener(swigCPtr, this, VectorEditEventListener.getCPtr(listener), listener);
  }

  @Override
  public String swigGetClassName()
  {
    return EditableVectorLayerModuleJNI.EditableVectorLayer_swigGetClassName(swigCPtr, this);
  }

  @Override
  public Object swigGetDirectorObject() {
    return EditableVectorLayerModuleJNI.EditableVectorLayer_swigGetDirectorObject(swigCPtr, this);
  }

  @Override
  public long swigGetRawPtr() {
    return EditableVectorLayerModuleJNI.EditableVectorLayer_swigGetRawPtr(swigCPtr, this);
  }
}
