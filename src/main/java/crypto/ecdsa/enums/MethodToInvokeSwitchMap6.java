/*
 * Records, by ordinal, a label from 1 to 7 for each GeneratedMessageLite.MethodToInvoke constant,
 * for switches that branch on the label. The static block populates the shared array once, when
 * the class initializes.
 */
package crypto.ecdsa.enums;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/** Maps each MethodToInvoke ordinal to its switch case label. */
public abstract class MethodToInvokeSwitchMap6 {
    /**
     * Length is the number of enum constants; an unlabeled constant's slot reads 0, outside the 1
     * to 7 range the cases use.
     */
    public static final int[] methodToInvokeOrdinals = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // Every store has its own try, so a NoSuchFieldError from an absent constant costs only
        // that store and the class still loads.
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            // GET_MEMOIZED_IS_INITIALIZED is 6, next to its setter at 7, following the written
            // order.
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
