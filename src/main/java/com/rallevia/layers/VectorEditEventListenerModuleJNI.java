/*
 * Declares the natives that VectorEditEventListener forwards to, and the static upcalls the native
 * side invokes when a connected Java listener must handle an event. Calls from Java pass each
 * object as its native address followed by its wrapper. Upcalls go the other way: they wrap
 * incoming addresses into Java objects, run the listener's possibly overridden method, and turn
 * its result back into an int, boolean or address.
 */
package com.rallevia.layers;

import com.rallevia.geometry.Geometry;
import com.rallevia.styles.PointStyle;
import com.rallevia.ui.VectorElementDragInfo;
import com.rallevia.utils.DontObfuscate;
import com.rallevia.vectorelements.VectorElement;

@DontObfuscate
public class VectorEditEventListenerModuleJNI {
  static
  {
    // Runs once when the class loads, so module setup comes before the first native call made
    // through this class.
    swig_module_init();
  }
  public final static native long new_VectorEditEventListener();
  public final static native void delete_VectorEditEventListener(long jarg1);
  /**
   * Links a Java listener to its native object so later events can call back into Java; the
   * address and ownership flag are the ones just set by the wrapper's constructor.
   */
  public final static native void VectorEditEventListener_director_connect(VectorEditEventListener obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Each drag native returns an int that the wrapper maps back with
   * VectorElementDragResult.swigToEnum.
   */
  public final static native int VectorEditEventListener_onDragEnd(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElementDragInfo jarg2_);
  public final static native int VectorEditEventListener_onDragEndSwigExplicitVectorEditEventListener(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElementDragInfo jarg2_);
  public final static native int VectorEditEventListener_onDragMove(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElementDragInfo jarg2_);
  public final static native int VectorEditEventListener_onDragMoveSwigExplicitVectorEditEventListener(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElementDragInfo jarg2_);
  public final static native int VectorEditEventListener_onDragStart(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElementDragInfo jarg2_);
  public final static native int VectorEditEventListener_onDragStartSwigExplicitVectorEditEventListener(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElementDragInfo jarg2_);
  public final static native void VectorEditEventListener_onElementDelete(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElement jarg2_);
  public final static native void VectorEditEventListener_onElementDeselected(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElement jarg2_);
  public final static native void VectorEditEventListener_onElementDeselectedSwigExplicitVectorEditEventListener(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElement jarg2_);
  public final static native void VectorEditEventListener_onElementModify(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElement jarg2_, long jarg3, Geometry jarg3_);
  public final static native boolean VectorEditEventListener_onElementSelect(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElement jarg2_);
  public final static native boolean VectorEditEventListener_onElementSelectSwigExplicitVectorEditEventListener(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElement jarg2_);
  /**
   * The drag point style crosses as its int swigValue, and the chosen PointStyle comes back as a
   * native address.
   */
  public final static native long VectorEditEventListener_onSelectDragPointStyle(long jarg1, VectorEditEventListener jarg1_, long jarg2, VectorElement jarg2_, int jarg3);
  /**
   * take_or_release true hands ownership to Java and false gives it up, matching swigTakeOwnership
   * and swigReleaseOwnership.
   */
  public final static native void VectorEditEventListener_change_ownership(VectorEditEventListener obj, long cptr, boolean take_or_release);
  public final static native String VectorEditEventListener_swigGetClassName(long jarg1, VectorEditEventListener jarg1_);
  public final static native Object VectorEditEventListener_swigGetDirectorObject(long jarg1, VectorEditEventListener jarg1_);
  public final static native long VectorEditEventListener_swigGetRawPtr(long jarg1, VectorEditEventListener jarg1_);

  private final static native void swig_module_init();

  /**
   * Wraps the drag info address in a new VectorElementDragInfo, runs the listener's onDragEnd (a
   * subclass override when there is one) and returns the result's swigValue; a null result throws
   * NullPointerException.
   */
  public static int SwigDirector_VectorEditEventListener_onDragEnd(VectorEditEventListener self, long dragInfo) {
    return self.onDragEnd(new VectorElementDragInfo(dragInfo)).swigValue;
  }

  public static int SwigDirector_VectorEditEventListener_onDragMove(VectorEditEventListener self, long dragInfo) {
    return self.onDragMove(new VectorElementDragInfo(dragInfo)).swigValue;
  }

  public static int SwigDirector_VectorEditEventListener_onDragStart(VectorEditEventListener self, long dragInfo) {
    return self.onDragStart(new VectorElementDragInfo(dragInfo)).swigValue;
  }

  public static void SwigDirector_VectorEditEventListener_onElementDelete(VectorEditEventListener self, long element) {
    // The element address becomes a VectorElement through its swigCreatePolymorphicInstance, with
    // true as the second argument, before the listener sees it.
    self.onElementDelete(VectorElement.swigCreatePolymorphicInstance(element, true));
  }

  public static void SwigDirector_VectorEditEventListener_onElementDeselected(VectorEditEventListener self, long element) {
    self.onElementDeselected(VectorElement.swigCreatePolymorphicInstance(element, true));
  }

  public static void SwigDirector_VectorEditEventListener_onElementModify(VectorEditEventListener self, long element, long newGeometry) {
    // Both the element and the new geometry are wrapped before the call, and nothing is returned
    // to native code.
    self.onElementModify(VectorElement.swigCreatePolymorphicInstance(element, true), Geometry.swigCreatePolymorphicInstance(newGeometry, true));
  }

  public static boolean SwigDirector_VectorEditEventListener_onElementSelect(VectorEditEventListener self, long element) {
    // The listener's boolean is passed back unchanged.
    return self.onElementSelect(VectorElement.swigCreatePolymorphicInstance(element, true));
  }

  public static long SwigDirector_VectorEditEventListener_onSelectDragPointStyle(VectorEditEventListener self, long element, int swigDragPointStyle) {
    // Two conversions: the int style becomes an enum through swigToEnum, which throws
    // IllegalArgumentException for an unknown value, and the returned PointStyle becomes an
    // address through PointStyle.getCPtr.
    return PointStyle.getCPtr(self.onSelectDragPointStyle(VectorElement.swigCreatePolymorphicInstance(element, true), VectorElementDragPointStyle.swigToEnum(swigDragPointStyle)));
  }

}
