/*
 * Reports whether an int is a defined EcdsaSignatureEncoding number; INSTANCE is one shared
 * verifier that holds no state.
 */
package crypto.ecdsa.enums;

import com.google.crypto.tink.proto.EcdsaSignatureEncoding;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EcdsaSignatureEncodingVerifier implements Internal.EnumVerifier {
    public static final EcdsaSignatureEncodingVerifier INSTANCE = new EcdsaSignatureEncodingVerifier();

    @Override // com.google.crypto.tink.shaded.protobuf.Internal.EnumVerifier
    public final boolean isInRange(int i) {
        // forNumber returns null for an undefined number, so any value outside the enum's defined
        // numbers reports false.
        return EcdsaSignatureEncoding.forNumber(i) != null;
    }
}
