/*
 * Wraps a native routing result by raw pointer and frees it on finalization when it owns it;
 * equality, hash and string form are read from the native object.
 */
package com.rallevia.routing;

/**
 * The routing result.
 */
public class RoutingResult {
  public transient long nativePtr = 0;
  public transient boolean memOwn = true;

  public RoutingResult(long nativePtr) {
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(RoutingResult wrapObj) {
    return (wrapObj == null) ? 0: wrapObj.nativePtr;
  }

  public final boolean equals(Object obj) {
    if (obj instanceof RoutingResult) {
      RoutingResult otherRef = (RoutingResult)obj;
      // Compares the raw addresses reported by native code, so two wrappers of one result are
      // equal.
      return RoutingResultModuleJNI.RoutingResult_swigGetRawPtr(otherRef.nativePtr, otherRef) == RoutingResultModuleJNI.RoutingResult_swigGetRawPtr(nativePtr, this);
    }
    return false;
  }

  public final void finalize() {
    synchronized(this) {
      if (nativePtr != 0) {
        if (memOwn) {
          memOwn = false;
          RoutingResultModuleJNI.delete_RoutingResult(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }

  public final int hashCode() {
    // The long raw address is cast to int, which keeps only its low 32 bits.
    return (int)RoutingResultModuleJNI.RoutingResult_swigGetRawPtr(nativePtr, this);
  }

  public final String toString() {
    return RoutingResultModuleJNI.RoutingResult_toString(nativePtr, this);
  }

}
