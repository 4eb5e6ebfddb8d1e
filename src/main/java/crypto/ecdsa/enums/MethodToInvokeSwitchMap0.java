/*
 * Builds a table from each GeneratedMessageLite.MethodToInvoke constant's ordinal to a fixed label
 * from 1 to 7. A switch on methodToInvokeOrdinals[m.ordinal()] then picks its case by label rather
 * than by raw ordinal. The table is filled once, in the static initializer, before any reader can
 * use the class.
 */
package crypto.ecdsa.enums;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/** Maps each MethodToInvoke ordinal to its switch case label. */
public abstract class MethodToInvokeSwitchMap0 {
    /**
     * Sized by values().length so every ordinal is a valid index; an ordinal that gets no label
     * below reads as 0 and matches no case label.
     */
    public static final int[] methodToInvokeOrdinals = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // Each assignment has its own try, so a constant absent from the runtime enum throws
        // NoSuchFieldError and skips only that entry.
        try {
            // Labels follow the listed order: NEW_MUTABLE_INSTANCE is 1, and a switch reading 5 is
            // handling GET_PARSER.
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
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            methodToInvokeOrdinals[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
