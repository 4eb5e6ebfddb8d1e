/*
 * Gives each thread its own lazily created object, with the kind picked by the variant index fixed
 * at construction: Cipher instances for several AES transformations, a SecureRandom, boxed
 * defaults, a StringBuilder, or Android Path and PathMeasure objects. Per-thread copies let
 * callers reuse objects that hold mutable state, such as a Cipher, without sharing them between
 * threads or locking.
 */
package crypto.streaming;

import android.graphics.Path;
import android.graphics.PathMeasure;

import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.Random;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;

public final class CipherThreadLocal extends ThreadLocal {
    public final int variant;

    public CipherThreadLocal(int variant) {
        this.variant = variant;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        // Variants 0 to 12 pick a fixed kind; any other value, negatives included, falls through
        // to the default GCM-SIV cipher.
        switch (this.variant) {
            case 0:
                try {
                    return (Cipher) EngineFactory.CIPHER.a("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    // initialValue cannot throw checked exceptions, so an unavailable
                    // transformation surfaces as IllegalStateException on the thread's first get.
                    throw new IllegalStateException(e);
                }
            case 1:
                try {
                    return (Cipher) EngineFactory.CIPHER.a("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 2:
                try {
                    return (Cipher) EngineFactory.CIPHER.a("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 3:
                try {
                    return (Cipher) EngineFactory.CIPHER.a("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 4:
                CipherThreadLocal localRandom = Random.a;
                java.util.Random random = new SecureRandom();
                // One value is drawn and discarded before the generator is returned.
                random.nextLong();
                return random;
            case 5:
                return 0L;
            case 6:
                return Boolean.FALSE;
            case 7:
                // Each thread receives one builder starting with this prefix, and later get calls
                // on that thread return the same builder.
                return new StringBuilder("Picasso-");
            case 8:
                return Boolean.FALSE;
            case 9:
                return new PathMeasure();
            case 10:
                return new Path();
            case 11:
                return new Path();
            case 12:
                // A four-element float array per thread, zero-filled on creation.
                return new float[4];
            default:
                try {
                    return (Cipher) EngineFactory.CIPHER.a("AES/GCM-SIV/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
        }
    }
}
