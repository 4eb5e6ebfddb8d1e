/*
 * Builds an AccountChangeEventsRequest from a stored name and index, sends it through a client
 * obtained from the bound IBinder, passes the response to zzd.d and returns its b field. The
 * second constructor can wrap the string before storing it.
 */
package app.auth.accounts

import android.os.IBinder
import android.os.RemoteException
import com.google.android.gms.auth.AccountChangeEventsRequest
import com.google.android.gms.auth.zzd
import com.google.android.gms.internal.auth.zzf
import remote.ResultHandler

class AccountChangeEventsFetcher : ResultHandler {

    val accountName: String
    val eventIndex: Int

    constructor(accountName: String, eventIndex: Int = 0) {
        this.accountName = accountName
        this.eventIndex = eventIndex
    }

    constructor(regexRaw: String, baseEventIndex: Int, isRecursive: Boolean) {
        // Wraps the pattern in a group, which adds one to the group index
        this.accountName = if (isRecursive) {
            "(" + regexRaw + ')'
        } else {
            regexRaw
        }

        // For example, "a+" with base 2 becomes "(a+)" with index 3 when recursive, and stays "a+"
        // with index 2 otherwise.
        this.eventIndex = if (isRecursive) {
            baseEventIndex + 1
        } else {
            baseEventIndex
        }
    }

    @Throws(RemoteException::class)
    override fun handle(service: IBinder): Any? {
        val client = zzf.zza(service)

        val request = AccountChangeEventsRequest().apply {
            c = accountName
            b = eventIndex
        }

        val response = client.zza(request)

        zzd.d(response)
        return response.b
    }
}
