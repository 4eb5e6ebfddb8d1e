/*
 * Java handle for a native LOD tree event listener that applications can subclass to receive click
 * callbacks. The no-argument constructor creates the native object and connects this Java object
 * as director, so native code can call its override; the long/boolean constructor only wraps an
 * existing pointer. Ownership is tracked in swigCMemOwn and can be taken, released, or dropped by
 * disconnect. delete frees the native object only while it is owned.
 */
package com.rallevia.layers;

import app.text.PathStringHelpers;

import com.rallevia.ui.NMLModelLODTreeClickInfo;
import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class NMLModelLODTreeEventListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public NMLModelLODTreeEventListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NMLModelLODTreeEventListener() {
    this(NMLModelLODTreeEventListenerModuleJNI.new_NMLModelLODTreeEventListener(), true);
    
    // Must run after this(...) so that swigCPtr and swigCMemOwn are already set when they are
    // handed over.
    NMLModelLODTreeEventListenerModuleJNI.NMLModelLODTreeEventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static long getCPtr(NMLModelLODTreeEventListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns null for 0, then any attached director object, else an instance of the reflected
   * com.rallevia.layers class; failures are logged and give null.
   */
  public static NMLModelLODTreeEventListener swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0L) {
      return null;
    }
    
    {
      NMLModelLODTreeEventListener obj = (NMLModelLODTreeEventListener)NMLModelLODTreeEventListenerModuleJNI.NMLModelLODTreeEventListener_swigGetDirectorObject(cPtr, null);
      if (obj != null) {
        return obj;
      }
    }
    
    String type = NMLModelLODTreeEventListenerModuleJNI.NMLModelLODTreeEventListener_swigGetClassName(cPtr, null);
    try {
      Class<?> c = Class.forName("com.rallevia.layers." + type);
      java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor(new Class[] { Long.TYPE, Boolean.TYPE });
      return (NMLModelLODTreeEventListener)ctor.newInstance(new Object[] { cPtr, cMemoryOwn });
    } catch (Exception e) {
      PathStringHelpers.logException(e, PathStringHelpers.builderConcat("Carto Mobile SDK: Could not instantiate class: ", type, " error: "));
      
      return null;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NMLModelLODTreeEventListenerModuleJNI.delete_NMLModelLODTreeEventListener(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
  }

  public boolean onNMLModelLODTreeClicked(NMLModelLODTreeClickInfo clickInfo)
  {
    // A plain NMLModelLODTreeEventListener uses the normal native call. A subclass uses the
    // SwigExplicit entry point, so calling super.onNMLModelLODTreeClicked reaches the native base
    // behaviour rather than dispatching back into its own override.
    return (getClass() == NMLModelLODTreeEventListener.class) ? NMLModelLODTreeEventListenerModuleJNI.NMLModelLODTreeEventListener_onNMLModelLODTreeClicked(swigCPtr, this, NMLModelLODTreeClickInfo.getCPtr(clickInfo), clickInfo) : NMLModelLODTreeEventListenerModuleJNI.NMLModelLODTreeEventListener_onNMLModelLODTreeClickedSwigExplicitNMLModelLODTreeEventListener(swigCPtr, this, NMLModelLODTreeClickInfo.getCPtr(clickInfo), clickInfo);
  }

  public String swigGetClassName()
  {
    return NMLModelLODTreeEventListenerModuleJNI.NMLModelLODTreeEventListener_swigGetClassName(swigCPtr, this);
  }

  public Object swigGetDirectorObject() {
    return NMLModelLODTreeEventListenerModuleJNI.NMLModelLODTreeEventListener_swigGetDirectorObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return NMLModelLODTreeEventListenerModuleJNI.NMLModelLODTreeEventListener_swigGetRawPtr(swigCPtr, this);
  }

  public void swigReleaseOwnership() {
    // Updates the Java flag and the native side together; swigTakeOwnership below is the mirror
    // case.
    swigCMemOwn = false;
    NMLModelLODTreeEventListenerModuleJNI.NMLModelLODTreeEventListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    NMLModelLODTreeEventListenerModuleJNI.NMLModelLODTreeEventListener_change_ownership(this, swigCPtr, true);
  }

  public void swigDirectorDisconnect()
  {
    // Clearing ownership first makes delete only zero the pointer, without freeing the native
    // object.
    swigCMemOwn = false;
    delete();
  }
}
