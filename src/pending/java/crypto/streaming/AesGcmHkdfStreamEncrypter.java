/*
 * Holds two unrelated roles over one set of untyped fields, chosen by which constructor is used.
 * Built from streaming parameters, it encrypts a stream segment by segment with AES-GCM: a random
 * salt and a 7-byte nonce prefix go into a header buffer, HKDF derives the AES key, and each
 * segment's nonce comes from the prefix, a rising segment counter and the last-segment flag. Built
 * from an owner, the same fields instead collect entries for a batch, and addIfWithinLimits
 * enforces a same-bucket rule, a total-size cap and an entry-count cap. Each role's methods cast
 * the fields to that role's types, so the roles cannot be mixed on one instance.
 */
package crypto.streaming;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzft;
import com.google.android.gms.measurement.internal.zzeg;
import com.google.android.gms.measurement.internal.zzlh;
import com.google.crypto.tink.subtle.AesGcmHkdfStreaming;
import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.Hkdf;
import com.google.crypto.tink.subtle.Random;
import com.google.crypto.tink.subtle.StreamSegmentEncrypter;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmHkdfStreamEncrypter implements StreamSegmentEncrypter {
    public Object key;
    /**
     * Segment index in the encrypter role; running total of entry sizes in the batch role.
     */
    public long segmentCounter;
    public Object cipher;
    public final Object holder;
    public Object nonce;

    /**
     * Sets only the owner; the list fields and the total are filled lazily by addIfWithinLimits.
     */
    public AesGcmHkdfStreamEncrypter(zzlh owner) {
        this.holder = owner;
    }

    @Override
    public ByteBuffer getHeader() {
        return ((ByteBuffer) this.holder).asReadOnlyBuffer();
    }

    @Override
    public synchronized void encryptSegment(ByteBuffer plaintext, boolean isLast, ByteBuffer ciphertext) throws GeneralSecurityException {
        ((Cipher) this.cipher).init(1, (SecretKeySpec) this.key, AesGcmHkdfStreaming.a((byte[]) this.nonce, this.segmentCounter, isLast));
        // Advanced right after init, so the next call uses the next segment index.
        this.segmentCounter++;
        ((Cipher) this.cipher).doFinal(plaintext, ciphertext);
    }

    public AesGcmHkdfStreamEncrypter(AesGcmHkdfStreaming streaming, byte[] ikm) throws GeneralSecurityException {
        this.segmentCounter = 0L;
        this.cipher = (Cipher) EngineFactory.CIPHER.a("AES/GCM/NoPadding");
        this.segmentCounter = 0L;
        byte[] salt = Random.randBytes(streaming.a);
        this.nonce = Random.randBytes(7);
        // header: length byte, salt, nonce prefix
        this.holder = ByteBuffer.allocate(streaming.getHeaderLength());
        ((ByteBuffer) this.holder).put((byte) streaming.getHeaderLength());
        ((ByteBuffer) this.holder).put(salt);
        ((ByteBuffer) this.holder).put((byte[]) this.nonce);
        ByteBuffer headerBuffer = (ByteBuffer) this.holder;
        headerBuffer.flip();
        // The HKDF output length equals the salt length, streaming.a, and the whole output becomes
        // the AES key.
        this.key = new SecretKeySpec(Hkdf.computeHkdf(streaming.d, streaming.e, salt, ikm, streaming.a), "AES");
    }

    @Override
    public synchronized void encryptSegment(ByteBuffer header, ByteBuffer content, boolean isLast, ByteBuffer ciphertext) throws GeneralSecurityException {
        ((Cipher) this.cipher).init(1, (SecretKeySpec) this.key, AesGcmHkdfStreaming.a((byte[]) this.nonce, this.segmentCounter, isLast));
        this.segmentCounter++;
        // With an empty second buffer, the first is finalized on its own; otherwise the first
        // passes through update and the second completes the GCM output, tag included.
        if (content.hasRemaining()) {
            ((Cipher) this.cipher).update(header, ciphertext);
            ((Cipher) this.cipher).doFinal(content, ciphertext);
        } else {
            ((Cipher) this.cipher).doFinal(header, ciphertext);
        }
    }

    // In this role the shared fields hold the batched entries, their values and the running size.
    public boolean addIfWithinLimits(zzft entry, long elapsedRealtime) {
        // A null entry fails here, before any list is created.
        Preconditions.checkNotNull(entry);
        if (((ArrayList) this.nonce) == null) {
            this.nonce = new ArrayList();
        }
        if (((ArrayList) this.cipher) == null) {
            this.cipher = new ArrayList();
        }
        // Integer division by 1000, 60 and 60 groups zzd() values into buckets of 3,600,000; e.g.
        // 7,199,999 falls in bucket 1 and 7,200,000 in bucket 2, so an entry in a different bucket
        // from the first stored one is refused.
        if (!((ArrayList) this.nonce).isEmpty() && ((zzft) ((ArrayList) this.nonce).get(0)).zzd() / 1000 / 60 / 60 != entry.zzd() / 1000 / 60 / 60) {
            return false;
        }
        long totalSize = this.segmentCounter + entry.zzbz();
        zzlh owner = (zzlh) this.holder;
        owner.K();
        // A new total that reaches the zzeg.zzi limit, floored at 0, refuses the entry without
        // changing any state.
        if (totalSize >= Math.max(0, ((Integer) zzeg.zzi.a(null)).intValue())) {
            return false;
        }
        // State changes only after both checks pass, keeping the lists and the total consistent.
        this.segmentCounter = totalSize;
        ((ArrayList) this.nonce).add(entry);
        ((ArrayList) this.cipher).add(Long.valueOf(elapsedRealtime));
        int size = ((ArrayList) this.nonce).size();
        owner = (zzlh) this.holder;
        owner.K();
        // Returns true while fewer entries are held than the zzeg.zzj limit, floored at 1; with a
        // limit of 3, the third accepted entry returns false, though it was still added.
        return size < Math.max(1, ((Integer) zzeg.zzj.a(null)).intValue());
    }
}
