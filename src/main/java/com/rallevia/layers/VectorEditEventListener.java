/*
 * Wraps a native edit-event listener so Java code can receive, and override, callbacks for
 * selecting, dragging, modifying and deleting vector elements. Each instance holds a native
 * address and an ownership flag, and every call forwards both the address and this object to
 * static natives in VectorEditEventListenerModuleJNI. An instance made with the no-argument
 * constructor is connected as its native object's director, so native events come back into its
 * overrides through that module's SwigDirector_ methods.
 */
package com.rallevia.layers;

import app.text.PathStringHelpers;

import com.rallevia.geometry.Geometry;
import com.rallevia.styles.PointStyle;
import com.rallevia.ui.VectorElementDragInfo;
import com.rallevia.utils.DontObfuscate;
import com.rallevia.vectorelements.VectorElement;

@DontObfuscate
public class VectorEditEventListener {
  /**
   * Native address of the wrapped object; 0 means none or already deleted, and any call made then
   * passes 0 to the native side.
   */
  private transient long swigCPtr;
  /**
   * True while this wrapper must free the native object; delete clears it before freeing so the
   * free happens at most once.
   */
  protected transient boolean swigCMemOwn;

  public VectorEditEventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null so a missing listener reaches native code as a null address.
   */
  public static long getCPtr(VectorEditEventListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Reuses the existing Java object when the native one is a director, which keeps the subclass
   * instance and its overrides. Otherwise the native class name picks a wrapper class
   * reflectively. Address 0 gives null, and any reflective failure is logged and also gives null.
   */
  public static VectorEditEventListener swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    VectorEditEventListener director = (VectorEditEventListener)VectorEditEventListenerModuleJNI.VectorEditEventListener_swigGetDirectorObject(cPtr, null);
    if (director != null) {
      return director;
    }
    String swigClassName = VectorEditEventListenerModuleJNI.VectorEditEventListener_swigGetClassName(cPtr, null);
    try {
      // The name from the native side must resolve within com.rallevia.layers, and that class needs a
      // (long, boolean) constructor.
      Class<?> swigClass = Class.forName("com.rallevia.layers." + swigClassName);
      java.lang.reflect.Constructor<?> swigConstructor = swigClass.getDeclaredConstructor(new Class[] { Long.TYPE, Boolean.TYPE });
      Object obj = swigConstructor.newInstance(new Object[] { cPtr, Boolean.valueOf(cMemoryOwn) });
      return (VectorEditEventListener)obj;
    } catch (Exception ex) {
      app.text.PathStringHelpers.logException(ex, PathStringHelpers.builderConcat("Carto Mobile SDK: Could not instantiate class: ", swigClassName, " error: "));
    }
    return null;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    // Frees the native object when the collector reclaims an owning wrapper that was never deleted
    // explicitly.
    delete();
  }

  /**
   * Synchronized so an explicit call and finalization cannot both free the object; zeroing the
   * address makes later calls do nothing here.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VectorEditEventListenerModuleJNI.delete_VectorEditEventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a native listener owned by this wrapper. Connection must come after the this(...) call
   * because it needs the swigCPtr that call sets.
   */
  public VectorEditEventListener() {
    this(VectorEditEventListenerModuleJNI.new_VectorEditEventListener(), true);
    VectorEditEventListenerModuleJNI.VectorEditEventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public VectorElementDragResult onDragEnd(VectorElementDragInfo dragInfo) {
    // The exact base class calls the ordinary native entry, while a subclass uses the Explicit
    // entry, which runs the base implementation so that super.onDragEnd inside an override does
    // not loop back into it. The int result becomes an enum through swigToEnum, which throws
    // IllegalArgumentException for an unknown value.
    return VectorElementDragResult.swigToEnum(getClass() == VectorEditEventListener.class ? VectorEditEventListenerModuleJNI.VectorEditEventListener_onDragEnd(swigCPtr, this, VectorElementDragInfo.getCPtr(dragInfo), dragInfo) : VectorEditEventListenerModuleJNI.VectorEditEventListener_onDragEndSwigExplicitVectorEditEventListener(swigCPtr, this, VectorElementDragInfo.getCPtr(dragInfo), dragInfo));
  }

  public VectorElementDragResult onDragMove(VectorElementDragInfo dragInfo) {
    return VectorElementDragResult.swigToEnum(getClass() == VectorEditEventListener.class ? VectorEditEventListenerModuleJNI.VectorEditEventListener_onDragMove(swigCPtr, this, VectorElementDragInfo.getCPtr(dragInfo), dragInfo) : VectorEditEventListenerModuleJNI.VectorEditEventListener_onDragMoveSwigExplicitVectorEditEventListener(swigCPtr, this, VectorElementDragInfo.getCPtr(dragInfo), dragInfo));
  }

  public VectorElementDragResult onDragStart(VectorElementDragInfo dragInfo) {
    return VectorElementDragResult.swigToEnum(getClass() == VectorEditEventListener.class ? VectorEditEventListenerModuleJNI.VectorEditEventListener_onDragStart(swigCPtr, this, VectorElementDragInfo.getCPtr(dragInfo), dragInfo) : VectorEditEventListenerModuleJNI.VectorEditEventListener_onDragStartSwigExplicitVectorEditEventListener(swigCPtr, this, VectorElementDragInfo.getCPtr(dragInfo), dragInfo));
  }

  public void onElementDelete(VectorElement element) {
    // No Explicit variant exists here, so the same native entry is used whatever the runtime
    // class.
    VectorEditEventListenerModuleJNI.VectorEditEventListener_onElementDelete(swigCPtr, this, VectorElement.getCPtr(element), element);
  }

  public void onElementDeselected(VectorElement element) {
    if (getClass() == VectorEditEventListener.class) VectorEditEventListenerModuleJNI.VectorEditEventListener_onElementDeselected(swigCPtr, this, VectorElement.getCPtr(element), element); else VectorEditEventListenerModuleJNI.VectorEditEventListener_onElementDeselectedSwigExplicitVectorEditEventListener(swigCPtr, this, VectorElement.getCPtr(element), element);
  }

  public void onElementModify(VectorElement element, Geometry newGeometry) {
    VectorEditEventListenerModuleJNI.VectorEditEventListener_onElementModify(swigCPtr, this, VectorElement.getCPtr(element), element, Geometry.getCPtr(newGeometry), newGeometry);
  }

  public boolean onElementSelect(VectorElement element) {
    // Uses the same class check as the drag callbacks and returns the native boolean unchanged.
    return getClass() == VectorEditEventListener.class ? VectorEditEventListenerModuleJNI.VectorEditEventListener_onElementSelect(swigCPtr, this, VectorElement.getCPtr(element), element) : VectorEditEventListenerModuleJNI.VectorEditEventListener_onElementSelectSwigExplicitVectorEditEventListener(swigCPtr, this, VectorElement.getCPtr(element), element);
  }

  public PointStyle onSelectDragPointStyle(VectorElement element, VectorElementDragPointStyle swigDragPointStyle) {
    // The style travels as its swigValue, so a null style throws NullPointerException before the
    // native call.
    long cPtr = VectorEditEventListenerModuleJNI.VectorEditEventListener_onSelectDragPointStyle(swigCPtr, this, VectorElement.getCPtr(element), element, swigDragPointStyle.swigValue);
    // Address 0 means no style and gives null; otherwise the address is wrapped with true as the
    // ownership argument.
    return(cPtr == 0) ? null : PointStyle.swigCreatePolymorphicInstance(cPtr, true);
  }

  public void swigDirectorDisconnect() {
    // Ownership is dropped first so delete only forgets the address and leaves the native object
    // alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // After release, delete and finalization no longer free the native object, and the native side
    // records the change too.
    swigCMemOwn = false;
    VectorEditEventListenerModuleJNI.VectorEditEventListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VectorEditEventListenerModuleJNI.VectorEditEventListener_change_ownership(this, swigCPtr, true);
  }

  public String swigGetClassName() {
    return VectorEditEventListenerModuleJNI.VectorEditEventListener_swigGetClassName(swigCPtr, this);
  }

  public Object swigGetDirectorObject() {
    return VectorEditEventListenerModuleJNI.VectorEditEventListener_swigGetDirectorObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return VectorEditEventListenerModuleJNI.VectorEditEventListener_swigGetRawPtr(swigCPtr, this);
  }

}
