/*
 * Resolves a wire number to its EcdsaSignatureEncoding constant by delegating to forNumber, which
 * returns null for numbers the enum does not define.
 */
package crypto.ecdsa.enums;

import com.google.crypto.tink.proto.EcdsaSignatureEncoding;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EcdsaSignatureEncodingLiteMap implements Internal.EnumLiteMap {
    @Override // com.google.crypto.tink.shaded.protobuf.Internal.EnumLiteMap
    public final Internal.EnumLite findValueByNumber(int i) {
        return EcdsaSignatureEncoding.forNumber(i);
    }
}
