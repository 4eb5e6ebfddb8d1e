/*
 * Runs the library-side branches of a SwitchLambda, chosen by its kind, casting its captured value
 * and the single argument to the types each branch expects. The channel and Ktor branches act for
 * their side effects and return Unit. The branches that take an Int index return a "name:
 * serialName" string. The remaining branches add elements to a ClassSerialDescriptorBuilder or
 * copy a field onto it. When the captured value or the argument has the wrong type, the cast
 * throws a ClassCastException.
 */
package app.billing.purchase

import app.callbacks.DialogClickListener
import app.callbacks.DismissCallback
import app.callbacks.HudErrorClick
import app.dispatch.ActionRunnable
import app.help.SignInOrJoinAction
import app.logging.ResponseObserverBlock
import onboarding.ui.PushNotificationDialogClickListener
import app.validation.ResponseValidationBlock
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.CancellationTokenSource
import com.brirero.brirero.models.License
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.play_store.BillingController
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragmentArgs
import com.brirero.brirero.scenes.home.catalog.details.PlanListDirectoryFragment
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsNavigationFragmentArgs
import com.brirero.brirero.scenes.home.catalog.expand.BundleExpandFragment
import com.brirero.brirero.scenes.home.catalog.expand.TourExpandFragment
import com.brirero.brirero.scenes.home.catalog.expand.catalogExpand.CatalogExpandFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursViewModel
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursViewState
import com.brirero.brirero.scenes.home.catalog.search.SearchFragment
import com.brirero.brirero.scenes.onboarding.PushNotificationOnboardingFragment
import com.brirero.brirero.scenes.other.HelpSublistFragment
import com.brirero.brirero.scenes.other.MailingListFragment
import com.brirero.brirero.scenes.other.more.MoreSublistFragment
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicenseFragmentArgs
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesFragment
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.observer.ResponseObserverConfig
import io.ktor.client.plugins.sse.DefaultClientSSESession
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.utils.io.cancel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import java.util.concurrent.CompletableFuture

/*
 * Kinds 3, 6, 8, 17, 18, 23, 25, 27 and 28 of SwitchLambda, moved out of it: copies of Ktor's client
 * plugins (call validator, response observer, SSE), kotlinx.coroutines' channel code and
 * kotlinx.serialization's descriptor builders (merged into the same class by the compiled build).
 * They use members that are internal, private or renamed in those libraries, so this file can't
 * compile as written and stays out of the build. No app code builds a SwitchLambda of these kinds
 * except the serializer lambdas of app/dispatch2/DeferredActionFunction.
 */
internal fun SwitchLambda.invokeLibrary(param1: Any?): Any? =
    when (kind) {
        // Cancels every channel in the captured array with the same cause, and a failure from one
        // channel does not stop the rest from being cancelled.
        3 -> {
            val cause = param1 as Throwable?
            val s = captured as Array<ReceiveChannel<*>>
            // The first failure becomes the one that is thrown, and later failures are attached to
            // it as suppressed. For example, if the second and third of three channels fail, the
            // second's exception is thrown and carries the third's.
            var exception: Throwable? = null
            for (element in s) {
                try {
                    element.cancelConsumed(cause)
                } catch (e: Throwable) {
                    if (exception == null) {
                        exception = e
                    } else {
                        exception.addSuppressed(e)
                    }
                }
            }
            // Rethrown only after every channel has been tried.
            if (exception != null) {
                throw exception
            }
            Unit
        }
        // Copies g from the captured client config into c of the validator config, then adds one
        // ResponseValidationBlock of kind 2, with no captured value, to the config's list a.
        6 -> {
            val httpConfig = param1 as HttpCallValidatorConfig
            httpConfig.c = (captured as HttpClientConfig).g
            httpConfig.a.add(ResponseValidationBlock(2, null))
            Unit
        }
        // Ties the request's job to the given cause: null completes it normally, and any other
        // cause completes it exceptionally with that same cause.
        8 -> {
            val deferred = (captured as HttpRequestBuilder).e as CompletableJob
            val cause = param1 as Throwable?
            if (cause == null) {
                deferred.complete()
            } else {
                deferred.completeExceptionally(cause)
            }
            Unit
        }
        // Installs the captured ResponseObserverBlock as the observer config's a.
        17 -> {
            (param1 as ResponseObserverConfig).a = captured as ResponseObserverBlock
            Unit
        }
        18 -> {

            // Cancels both of the session's members, b first and then a.
            val client = captured as DefaultClientSSESession
            client.b.cancel()
            client.a.cancel()
            Unit
        }
        // Describes a polymorphic value as two elements: a "type" string and a contextual "value"
        // whose serial name embeds the simpleName of serializer.a. For example, if that simpleName
        // is "Shape", the name becomes kotlinx.serialization.Polymorphic<Shape>.
        23 -> {
            val builder = param1 as ClassSerialDescriptorBuilder
            builder.element("type", String.serializer().descriptor)
            val serializer = captured as PolymorphicSerializer<*>
            builder.element("value", buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic<" + serializer.a.simpleName + '>',
                SerialKind.CONTEXTUAL)
            )
            builder.b = serializer.b
            Unit
        }
        // Joins the i-th entry of f, a colon and a space, and the serial name of the i-th entry of
        // g. If i is out of range for either array, an index exception is thrown.
        25 -> {
            val i = param1 as Int
            val descriptor = captured as SerialDescriptorImpl
            descriptor.f[i] + ": " + descriptor.g[i].serialName
        }
        // Adds no elements and only copies b from the serializer onto the builder.
        27 -> {
            val builder = param1 as ClassSerialDescriptorBuilder
            val serializer = captured as ObjectSerializer
            builder.b = serializer.b
            Unit
        }
        // Uses the same format as kind 25, but the second part is the serial name of the element
        // descriptor that the descriptor returns for i.
        28 -> {
            val i = param1 as Int
            val descriptor = captured as PluginGeneratedSerialDescriptor
            descriptor.e[i] + ": " + descriptor.getElementDescriptor(i).serialName
        }
        else -> {
            // Treats any other kind as a triple and adds three elements in order, first, second
            // and third, using the descriptors of serializer.a, b and c.
            val builder = param1 as ClassSerialDescriptorBuilder
            val serializer = captured as TripleSerializer<*, *, *>
            builder.element("first", serializer.a.descriptor)
            builder.element("second", serializer.b.descriptor)
            builder.element("third", serializer.c.descriptor)
            Unit
        }
        else -> Unit
    }
