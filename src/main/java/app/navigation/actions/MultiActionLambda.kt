/*
 * Dispatches one generic callback to one of several actions chosen by an integer id, each treating
 * its fixed target and the call's single argument as specific types. Branches navigate from a
 * fragment, turn a swipe state's offset into a vertical pixel offset, pass a seek position to an
 * audio player, add an "auth" header from a service's key bytes, or relay clicks and audio state.
 * Arguments are cast unchecked, so a caller must pair each id with the matching target and
 * argument types, or the call throws ClassCastException.
 */
package app.navigation.actions

import android.view.View
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.brirero.brirero.scenes.pre_tour.TermsPromptFragment
import com.brirero.brirero.scenes.tour.composables.TourAudioPlayer
import com.brirero.brirero.services.BaseService
import com.brirero.brirero.services.HelpV2Service
import com.brirero.brirero.services.PurchaseV2Service
import com.brirero.brirero.services.StoreUserService
import com.brirero.brirero.services.UserService
import com.brirero.brirero.services.VoucherV2Service
import com.brirero.brirero.utilities.TourAudioDelegate
import com.brirero.brirero.utilities.TourAudioService
import com.draritec.steamclog.SteamcLog
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.HeadersBuilder
import kotlin.math.roundToInt

/**
 * Shared single-argument callback; [id] picks the action that runs against [target].
 */
class MultiActionLambda(@JvmField val target: Any?, @JvmField val id: Int) : (Any?) -> Any? {

    @OptIn(ExperimentalMaterialApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Every shown branch except 9 returns Unit, and ids with no branch also return Unit
        // without doing anything.
        return when (id) {
            0 -> {
                val directions = arg as NavDirections
                (target as TermsPromptFragment).findNavController().navigate(directions)
                Unit
            }
            9 -> {
                arg as Density
                // The Density argument is only cast, never read; x stays 0 and y is the swipe
                // offset rounded to the nearest pixel, so an offset of 12.6 gives IntOffset(0,
                // 13).
                IntOffset(0, (target as SwipeableState<*>).offset.value.roundToInt())
            }
            10 -> {
                val position = arg as Float
                (target as TourAudioPlayer).onStopTrackingTouch.invoke(position)
                Unit
            }
            11 -> {
                val headers = arg as HeadersBuilder
                val value = (target as BaseService).authKey
                // The key bytes are decoded as UTF-8, and append adds a value rather than
                // replacing one, so running this twice on one builder leaves two auth values.
                headers.append("auth", String(value, Charsets.UTF_8))
                Unit
            }
            12 -> {
                val headers = arg as HeadersBuilder
                val value = (target as HelpV2Service).authKey
                headers.append("auth", String(value, Charsets.UTF_8))
                Unit
            }
            13 -> {
                val headers = arg as HeadersBuilder
                val value = (target as PurchaseV2Service).authKey
                headers.append("auth", String(value, Charsets.UTF_8))
                Unit
            }
            14 -> {
                val headers = arg as HeadersBuilder
                val value = (target as StoreUserService).authKey
                headers.append("auth", String(value, Charsets.UTF_8))
                Unit
            }
            15 -> {
                val builder = arg as HttpRequestBuilder
                val service = target as UserService
                // Reuses the id 11 action, which casts its target to BaseService, so this works
                // only when the UserService instance is also a BaseService; the header block
                // receives the builder as this object's single argument.
                builder.headers(MultiActionLambda(service, 11) as HeadersBuilder.() -> Unit)
                Unit
            }
            16 -> {
                val headers = arg as HeadersBuilder
                val value = (target as VoucherV2Service).authKey
                headers.append("auth", String(value, Charsets.UTF_8))
                Unit
            }
            24 -> {
                val active = arg as Boolean
                SteamcLog.info("Audio state changed")
                // The log line is written even when no delegate is set, and in that case the new
                // state is dropped.
                val delegate: TourAudioDelegate? = (target as TourAudioService).delegate
                delegate?.updateState(active)
                Unit
            }
            25 -> {
                val view = arg as View
                (target as View.OnClickListener).onClick(view)
                Unit
            }
            // Kinds 1-8, 17-23 and 26-28 and the last branch (Ktor, kotlinx.io, kotlinx.serialization and
            // Kotlin reflection code merged into this class, and kind 8's compiled-form Compose list) are
            // in MultiActionLambdaLibrary.kt, outside the build.
            else -> Unit
        }
    }
}
