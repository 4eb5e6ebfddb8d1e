/*
 * Builds the sixteen-word ChaCha20 block state for the 96-bit-nonce variant. The constructor hands
 * the key and starting counter to the base class, which supplies the key words and constants;
 * createInitialState lays these out together with the counter and nonce.
 */
package crypto.streaming;

import java.security.InvalidKeyException;

public final class ChaCha20Engine extends ChaCha20Base {
    public ChaCha20Engine(byte[] key, int initialCounter) throws InvalidKeyException {
        super(key, initialCounter);
    }

    @Override // crypto.streaming.ChaCha20Base
    public final int[] createInitialState(int counter, int[] nonce) {
        if (nonce.length != 3) {
            // Each int is 32 bits, so a two-word nonce is reported as 64-bit; only exactly three
            // words pass.
            throw new IllegalArgumentException(String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", Integer.valueOf(nonce.length * 32)));
        }
        // state: constants, 8 key words, counter, 3 nonce words
        int[] state = new int[16];
        int[] keyWords = this.keyWords;
        int[] constants = ChaCha20Base.constants;
        System.arraycopy(constants, 0, state, 0, constants.length);
        // Key words start right after the constants; with four constant words they fill slots 4 to
        // 11, leaving slot 12 for the counter and 13 to 15 for the nonce.
        System.arraycopy(keyWords, 0, state, constants.length, 8);
        state[12] = counter;
        System.arraycopy(nonce, 0, state, 13, nonce.length);
        return state;
    }

    @Override // crypto.streaming.ChaCha20Base
    public final int getNonceLength() {
        // Twelve bytes match the three nonce words required above.
        return 12;
    }
}
