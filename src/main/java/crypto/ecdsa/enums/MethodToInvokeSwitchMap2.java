/*
 * Turns GeneratedMessageLite.MethodToInvoke constants into fixed switch labels, 1 to 7, keyed by
 * ordinal. The static initializer fills the table once; code then indexes it with a constant's
 * ordinal and switches on the label it reads.
 */
package crypto.ecdsa.enums;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/** Maps each MethodToInvoke ordinal to its switch case label. */
public abstract class MethodToInvokeSwitchMap2 {
    /**
     * The length equals the enum's constant count, so indexing with any ordinal stays in bounds;
     * unassigned entries stay 0, a value no case label uses.
     */
    public static final int[] methodToInvokeOrdinals = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // The tries are separate, so one NoSuchFieldError, from a constant the runtime enum lacks,
        // drops just that label and initialization still completes.
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            // BUILD_MESSAGE_INFO takes label 3; a constant's ordinal and its label need not match,
            // e.g. ordinal 0 could hold any label.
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
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
