/*
 * Holds a native routing request by raw pointer and frees it on finalization when it owns it;
 * equality, hashing and toString all query the native object.
 */
package com.rallevia.routing;

public class RoutingRequest {
  public transient long nativePtr = 0;
  /**
   * Starts true, so a wrapper made with the constructor frees its native request when finalized.
   */
  public transient boolean memOwn = true;

  public RoutingRequest(long nativePtr) {
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(RoutingRequest wrapObj) {
    return (wrapObj == null) ? 0: wrapObj.nativePtr;
  }

  public final boolean equals(Object obj) {
    if (obj instanceof RoutingRequest) {
      RoutingRequest otherRef = (RoutingRequest)obj;
      return RoutingRequestModuleJNI.RoutingRequest_swigGetRawPtr(otherRef.nativePtr, otherRef) == RoutingRequestModuleJNI.RoutingRequest_swigGetRawPtr(nativePtr, this);
    }
    return false;
  }

  public final void finalize() {
    synchronized(this) {
      if (nativePtr != 0) {
        if (memOwn) {
          // Ownership is cleared and the pointer zeroed under the lock, so a second finalize does
          // nothing and the request is freed at most once.
          memOwn = false;
          RoutingRequestModuleJNI.delete_RoutingRequest(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }

  public final int hashCode() {
    return (int)RoutingRequestModuleJNI.RoutingRequest_swigGetRawPtr(nativePtr, this);
  }

  public final String toString() {
    return RoutingRequestModuleJNI.RoutingRequest_toString(nativePtr, this);
  }

}
