/*
 * Declares the native entry points for the LOD tree event listener and the static callback that
 * native code uses to deliver clicks to a Java listener. The click callback wraps the raw
 * click-info pointer, dispatches to the Java object's onNMLModelLODTreeClicked, and returns its
 * boolean result.
 */
package com.rallevia.layers;

import com.rallevia.ui.NMLModelLODTreeClickInfo;
import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class NMLModelLODTreeEventListenerModuleJNI {
  static
  {
    // Native module setup runs once at class initialisation, before any native method here is
    // called.
    swig_module_init();
  }
  public final static native void NMLModelLODTreeEventListener_director_connect(NMLModelLODTreeEventListener jobj, long jl, boolean vmm, boolean vmn);
  public final static native void NMLModelLODTreeEventListener_change_ownership(NMLModelLODTreeEventListener veventlistener, long cptr, boolean take_or_release);
  public final static native long new_NMLModelLODTreeEventListener();
  public final static native boolean NMLModelLODTreeEventListener_onNMLModelLODTreeClicked(long jarg0, NMLModelLODTreeEventListener jarg0_, long jarg1, NMLModelLODTreeClickInfo jarg1_);
  public final static native boolean NMLModelLODTreeEventListener_onNMLModelLODTreeClickedSwigExplicitNMLModelLODTreeEventListener(long jarg0, NMLModelLODTreeEventListener jarg0_, long jarg1, NMLModelLODTreeClickInfo jarg1_);
  public final static native void delete_NMLModelLODTreeEventListener(long jarg0);
  public final static native String NMLModelLODTreeEventListener_swigGetClassName(long jarg0, NMLModelLODTreeEventListener jarg0_);
  public final static native Object NMLModelLODTreeEventListener_swigGetDirectorObject(long jarg0, NMLModelLODTreeEventListener jarg0_);
  public final static native long NMLModelLODTreeEventListener_swigGetRawPtr(long jarg0, NMLModelLODTreeEventListener jarg0_);

  public static boolean SwigDirector_NMLModelLODTreeEventListener_onNMLModelLODTreeClicked(NMLModelLODTreeEventListener self, long clickInfo) {
    NMLModelLODTreeClickInfo new_clickInfo = new NMLModelLODTreeClickInfo();
    // Builds the wrapper with its no-argument constructor, then sets ownership and pointer
    // directly, so the Java wrapper is marked as owner of the passed native click info.
    new_clickInfo.swigCMemOwn = true;
    new_clickInfo.swigCPtr = clickInfo;
    return self.onNMLModelLODTreeClicked(new_clickInfo);
  }

  private final static native void swig_module_init();
}
