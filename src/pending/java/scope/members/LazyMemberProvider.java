/*
 * Lazy computations over a Java class's members for a LazyJavaClassMemberScope, chosen by kind.
 * Kind 0 yields the set of inner class names taken from n. Kind 1 yields a map from name to each
 * field that is an enum entry. Other kinds yield the scope's function names joined with its
 * variable names.
 */
package scope.members;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.collections.util.CollectionOps;
import app.collections.util.CollectionSizeUtil;
import app.collections.util.CollectionsHelper;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt___RangesKt;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField;

public final class LazyMemberProvider implements Function0 {

    public final int kind;

    public final LazyJavaClassMemberScope scope;

    public LazyMemberProvider(LazyJavaClassMemberScope lazyJavaClassMemberScope, int i) {
        this.kind = i;
        this.scope = lazyJavaClassMemberScope;
    }

    @Override
    public final Object invoke() {
        LazyJavaClassMemberScope lazyJavaClassMemberScope = this.scope;
        switch (this.kind) {
            case 0:
                // Converting to a set drops repeated names.
                return CollectionsKt___CollectionsKt.toSet((Iterable) lazyJavaClassMemberScope.n.getInnerClassNames());
            case 1:
                Iterable<JavaField> fields = (Iterable) lazyJavaClassMemberScope.n.getFields();
                ArrayList arrayList = new ArrayList();
                // Keeps only the fields that report isEnumEntry, in the order getFields returns
                // them.
                for (Object next : fields) {
                    if (((JavaField) next).isEnumEntry()) {
                        arrayList.add(next);
                    }
                }
                // Enum entries keyed by their name
                Map linkedHashMap = new LinkedHashMap(RangesKt___RangesKt.coerceAtLeast(
                        CollectionsHelper.mapCapacity(CollectionSizeUtil.collectionSizeOrDefault(arrayList, 10)), 16));
                // The capacity is mapCapacity of the entry count raised to at least 16, so three
                // entries still get a capacity of 16. LinkedHashMap keeps field order, and a
                // repeated name keeps the later field.
                for (Object next2 : arrayList) {
                    linkedHashMap.put(((JavaField) next2).getName(), next2);
                }
                return linkedHashMap;
            default:
                int i = LazyJavaClassMemberScope.u;
                // CollectionOps.plus joins the function names with the variable names.
                return CollectionOps.plus(lazyJavaClassMemberScope.getFunctionNames(), (Iterable) lazyJavaClassMemberScope.getVariableNames());
        }
    }
}
