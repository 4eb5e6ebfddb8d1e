/*
 * A GservicesValue subclass whose lookup method branches on a type index fixed at construction: 0
 * selects Boolean, 1 Long, 2 Integer, 3 Float, and any other value String. Each branch first calls
 * Preconditions.checkNotNull, then casts the inherited field a to the chosen type.
 */
package app.config;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class GservicesTypedValue extends GservicesValue {
    /**
     * Only 0 to 3 have their own branch; every other value, negatives included, takes the String
     * branch.
     */
    public final int typeIndex;

    public GservicesTypedValue(Object obj, int typeIndex) {
        super(obj);
        this.typeIndex = typeIndex;
    }

    @Override // com.google.android.gms.common.config.GservicesValue
    public final Object zza(String str) {
        switch (typeIndex) {
            case 0:
                Preconditions.checkNotNull(null);
                Boolean bool = (Boolean) this.a;
                throw null;
            case 1:
                Preconditions.checkNotNull(null);
                Long l = (Long) this.a;
                throw null;
            case 2:
                Preconditions.checkNotNull(null);
                Integer num = (Integer) this.a;
                throw null;
            case 3:
                Preconditions.checkNotNull(null);
                Float f = (Float) this.a;
                throw null;
            default:
                Preconditions.checkNotNull(null);
                String text = (String) this.a;
                throw null;
        }
    }
}
