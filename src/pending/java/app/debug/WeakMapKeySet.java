/*
 * Presents the contents of a ConcurrentWeakMap as a Kotlin mutable set. The size is delegated to
 * the map, and each iteration wraps the map's core together with the factory function. Adding
 * elements is rejected.
 */
package app.debug;

import java.util.Iterator;

import kotlin.KotlinNothingValueException;
import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMapKt;

// Read-only set view over a ConcurrentWeakMap; adding is not supported.
public final class WeakMapKeySet extends AbstractMutableSet {
    public final Function2 factory;
    public final ConcurrentWeakMap map;

    public WeakMapKeySet(ConcurrentWeakMap concurrentWeakMap, Function2 function2) {
        super(0);
        this.map = concurrentWeakMap;
        this.factory = function2;
    }

    @Override
    public final boolean add(Object object) {
        // Add never completes normally: if the noImpl call returns, KotlinNothingValueException is
        // thrown next.
        ConcurrentWeakMapKt._access$noImpl();
        throw new KotlinNothingValueException(0);
    }

    @Override
    public final int getSize() {
        return this.map.d();
    }

    @Override
    public final Iterator iterator() {
        // Each call builds a fresh iterator, so separate iterations never share a position.
        return new WeakMapIterator((WeakMapCore) ConcurrentWeakMap.c.get(this.map), this.factory);
    }
}
