/*
 * Encrypts a stream segment by segment with AES in counter mode, adding a truncated HMAC tag to
 * each segment. The constructor draws a random salt and a 7-byte nonce prefix, writes them into a
 * header buffer, and derives both keys with HKDF from the streaming parameters, the salt and the
 * associated data. Each encryptSegment call builds its IV from the nonce prefix, the current
 * segment number and the last-segment flag, then advances that number, so segments must be passed
 * in stream order, once each. Both encrypt methods are synchronized because they share the cipher,
 * the MAC and the counter.
 */
package crypto.streaming;

import com.google.crypto.tink.subtle.AesCtrHmacStreaming;
import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.Hkdf;
import com.google.crypto.tink.subtle.Random;
import com.google.crypto.tink.subtle.StreamSegmentEncrypter;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrHmacStreamEncrypter implements StreamSegmentEncrypter {
    public final AesCtrHmacStreaming streamParams;
    /**
     * Next segment index; it starts at 0 and rises by one per encrypt call, so each segment gets a
     * distinct IV.
     */
    public long segmentNumber;
    public final SecretKeySpec encryptionKey;
    public final Cipher cipher;
    public final Mac mac;
    public final SecretKeySpec macKey;
    public final byte[] nonce;
    public final ByteBuffer header;

    @Override
    public final ByteBuffer getHeader() {
        // A read-only view with its own position, so callers reading the header cannot move or
        // change the stored buffer.
        return this.header.asReadOnlyBuffer();
    }

    @Override
    public final synchronized void encryptSegment(ByteBuffer plaintext, boolean isLastSegment, ByteBuffer ciphertext) throws GeneralSecurityException {
        // Remembered so the MAC covers only the bytes this call writes, not anything already in
        // the buffer.
        int position = ciphertext.position();
        byte[] iv = AesCtrHmacStreaming.a(this.streamParams, this.nonce, this.segmentNumber, isLastSegment);
        this.cipher.init(1, this.encryptionKey, new IvParameterSpec(iv));
        this.segmentNumber++;
        this.cipher.doFinal(plaintext, ciphertext);
        // the tag covers the IV and the ciphertext written by this call
        ByteBuffer duplicate = ciphertext.duplicate();
        // flip sets the limit to the end of the new ciphertext, and position(position) skips
        // earlier bytes; e.g. a start of 10 and 100 written bytes selects bytes 10 to 109, while
        // ciphertext's own position stays unchanged.
        duplicate.flip();
        duplicate.position(position);
        this.mac.init(this.macKey);
        this.mac.update(iv);
        this.mac.update(duplicate);
        // Only the first streamParams.c bytes of the MAC output are appended after the ciphertext,
        // so the output buffer needs room for the plaintext plus that many bytes.
        ciphertext.put(this.mac.doFinal(), 0, this.streamParams.c);
    }

    @Override
    public final synchronized void encryptSegment(ByteBuffer firstPart, ByteBuffer secondPart, boolean isLastSegment, ByteBuffer ciphertext) throws GeneralSecurityException {
        int position = ciphertext.position();
        byte[] iv = AesCtrHmacStreaming.a(this.streamParams, this.nonce, this.segmentNumber, isLastSegment);
        this.cipher.init(1, this.encryptionKey, new IvParameterSpec(iv));
        this.segmentNumber++;
        // The two parts are encrypted as one continuous keystream run under a single IV, first
        // through update, then finished by doFinal.
        this.cipher.update(firstPart, ciphertext);
        this.cipher.doFinal(secondPart, ciphertext);
        ByteBuffer duplicate = ciphertext.duplicate();
        duplicate.flip();
        duplicate.position(position);
        this.mac.init(this.macKey);
        this.mac.update(iv);
        this.mac.update(duplicate);
        ciphertext.put(this.mac.doFinal(), 0, this.streamParams.c);
    }

    public AesCtrHmacStreamEncrypter(AesCtrHmacStreaming streaming, byte[] associatedData) throws GeneralSecurityException {
        this.streamParams = streaming;
        this.segmentNumber = 0L;
        this.cipher = (Cipher) EngineFactory.CIPHER.a("AES/CTR/NoPadding");
        this.mac = (Mac) EngineFactory.MAC.a(streaming.b);
        this.segmentNumber = 0L;
        byte[] salt = Random.randBytes(streaming.a);
        // Seven random bytes form the per-stream nonce prefix that every segment IV is built from.
        this.nonce = Random.randBytes(7);
        // header: length byte, salt, nonce prefix
        ByteBuffer newHeader = ByteBuffer.allocate(streaming.getHeaderLength());
        this.header = newHeader;
        // The header's own length goes in its first byte, so it is cast to one byte.
        newHeader.put((byte) this.streamParams.getHeaderLength());
        this.header.put(salt);
        this.header.put(this.nonce);
        ByteBuffer headerBuffer = this.header;
        // Flipped so the header reads from its first byte through its last written one.
        headerBuffer.flip();
        // derived material is split into the AES key followed by a 32-byte MAC key
        byte[] keyMaterial = Hkdf.computeHkdf(streaming.f, streaming.g, salt, associatedData, streaming.a + 32);
        // The first streaming.a bytes of keyMaterial become the AES key and the next 32 the MAC
        // key; e.g. with a at 16 the HKDF output is 48 bytes, split 0 to 15 and 16 to 47.
        this.encryptionKey = new SecretKeySpec(keyMaterial, 0, streaming.a, "AES");
        this.macKey = new SecretKeySpec(keyMaterial, streaming.a, 32, this.streamParams.b);
    }
}
