/*
 * Acts both as a token request and as an emoji-sequence matcher built around a single name.
 * fetchToken sends the name over a binder, returns true on success and otherwise throws one of two
 * auth exceptions. matchesEmojiSequence compares a slice of text with the name. toString gives the
 * name only when kind is 1, the default kind from the one-argument constructor.
 */
package auth

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import androidx.emoji2.text.TypefaceEmojiRasterizer
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.zzd
import com.google.android.gms.internal.auth.zzay
import com.google.android.gms.internal.auth.zzf
import emoji.ResultHandler

class TokenFetcher : TokenRequest, ResultHandler {

    private val name: String
    private val kind: Int

    @Throws(RemoteException::class, GoogleAuthException::class)
    override fun fetchToken(binder: IBinder): Any {
        val bundle: Bundle = zzf.zza(binder).zza(name)
        zzd.d(bundle)
        val string = bundle.getString("Error")
        val intent: Intent? = bundle.getParcelable("userRecoveryIntent")
        val status = zzay.zzc(string)
        // The status parsed from the "Error" entry decides the outcome, and only SUCCESS returns
        // normally.
        if (zzay.SUCCESS.equals(status)) {
            return true
        }
        // When zzay.zza rejects the status, a plain GoogleAuthException is thrown. Otherwise the
        // error carries the userRecoveryIntent from the bundle, which may be null.
        if (!zzay.zza(status)) {
            throw GoogleAuthException(string)
        }
        zzd.c.f("GoogleAuthUtil", "isUserRecoverableError status: $status")
        throw UserRecoverableAuthException(string, intent)
    }

    override fun matchesEmojiSequence(
        charSequence: CharSequence,
        i: Int,
        i2: Int,
        typefaceEmojiRasterizer: TypefaceEmojiRasterizer
    ): Boolean {
        if (TextUtils.equals(charSequence.subSequence(i, i2), this.name
            )
        ) {
            // On a match, the low two bits of c are kept and bit 4 is set, grouped as (c and 3) or
            // 4. For example, c = 13 becomes 5. This case returns false, and any non-matching
            // slice returns true.
            typefaceEmojiRasterizer.c = typefaceEmojiRasterizer.c and 3 or 4
            return false
        }
        return true
    }

    constructor(symbol: String) : this(symbol, 1)

    constructor(name: String, kind: Int) {
        this.name = name
        this.kind = kind
    }

    override fun getResult(): TokenFetcher? {
        return this
    }

    override fun toString(): String {
        return when(kind){
            1 -> name
            else -> super.toString()
        }
    }
}
