/*
 * Maps each GeneratedMessageLite.MethodToInvoke ordinal to a label between 1 and 7 so a switch can
 * branch on the label. The table is written once, during class initialization, and read through
 * the public static array.
 */
package crypto.ecdsa.enums;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/** Maps each MethodToInvoke ordinal to its switch case label. */
public abstract class MethodToInvokeSwitchMap3 {
    /**
     * Index is the constant's ordinal and value is its label; an entry left at 0 marks a constant
     * with no label in this table.
     */
    public static final int[] methodToInvokeOrdinals = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // Catching NoSuchFieldError per entry lets initialization finish even when a constant is
        // absent at run time; that ordinal then keeps 0.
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
            // GET_PARSER is 5, so methodToInvokeOrdinals[GET_PARSER.ordinal()] reads 5 whatever
            // position GET_PARSER holds in the enum.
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
