package crypto.streaming;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;

/** The base of {@link ChaCha20Engine}: the key as words, the constants, and the state layout it fills. */
public abstract class ChaCha20Base {
    /** "expand 32-byte k" as four little-endian words. */
    public static final int[] constants = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    public final int[] keyWords;

    /** The initial counter is taken for the caller's form only; counters reach {@link #createInitialState}. */
    public ChaCha20Base(byte[] key, int initialCounter) throws InvalidKeyException {
        // ChaCha20 takes a 256-bit key only.
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.keyWords = new int[8];
        ByteBuffer.wrap(key).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(keyWords);
    }

    public abstract int[] createInitialState(int counter, int[] nonce);

    public abstract int getNonceLength();
}
