/*
 * Builds, once at class initialization, a table indexed by MethodToInvoke ordinal that yields a
 * case number from 1 to 7; for example, GET_MEMOIZED_IS_INITIALIZED gives 6 and NEW_BUILDER gives
 * 2.
 */
package crypto.ecdsa.enums;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/**
 * Maps each {@link GeneratedMessageLite.MethodToInvoke} constant to a switch case number.
 */
public abstract class MessageMethodSwitchMap4 {
    /**
     * Sized by values().length so every ordinal is a valid index; entries not written below stay
     * at the default 0, distinct from every case number.
     */
    public static final int[] methodToInvokeMap = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // Catching NoSuchFieldError per constant means one constant missing at run time leaves
        // only its slot at 0 and the remaining assignments still run.
        try {
            methodToInvokeMap[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodToInvokeMap[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            methodToInvokeMap[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            methodToInvokeMap[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            methodToInvokeMap[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            methodToInvokeMap[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            methodToInvokeMap[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
