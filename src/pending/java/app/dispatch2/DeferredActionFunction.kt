package app.dispatch2

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import app.tasks2.Strings
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.catalog.details.PlanListDirectoryFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursViewState
import com.brirero.brirero.scenes.other.ListContentViewModel
import com.brirero.brirero.scenes.other.more.MoreSublistFragment
import com.brirero.brirero.scenes.pre_tour.HowTheTourWorksContentFragment
import com.brirero.brirero.scenes.pre_tour.HowToBrowseTourFragment
import com.brirero.brirero.scenes.tour.TourActivity
import com.brirero.brirero.scenes.tour.TourActivityArgs
import com.brirero.brirero.services.analytics.HealthEvent
import app.billing.purchase.SwitchLambda
import catalog.ui.ActionLambda
import app.headers.HeaderFilterLambda
import app.serial.SealedDescriptorLambda
import app.lifecycle.LifecycleObserverRef
import io.ktor.http.HeadersBuilder
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.content.PartData
import io.ktor.util.appendFiltered
import io.ktor.utils.io.writer
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.hashCodeImpl
import kotlin.reflect.KFunction0

/**
 * Runs one action chosen by kind. The target must be the type that kind casts to, or invoke throws
 * ClassCastException. Most side-effect-only kinds return Unit.
 */
class DeferredActionFunction(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * Any kind not listed falls through to the final branch, which expects an ActionLambda that
     * yields a Bitmap.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val repository = target as AuthRepository
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                // server client id string resource
                .requestIdToken(repository.context.getString(2131886212))
                .requestEmail()
                .build()
            // This only builds the client and does not start sign-in. requestIdToken makes
            // signed-in accounts carry an ID token for that server client id.
            GoogleSignIn.getClient(repository.context, options)
        }
        1 -> {
            (target as kotlinx.coroutines.CompletableJob).complete()
            Unit
        }
        2 -> (target as io.ktor.client.plugins.internal.ByteChannelReplay).a()
        3 -> {
            (target as BundleDetailsFragment).isShowing.value = false
            Unit
        }
        4 -> {
            val fragment = target as PlanListDirectoryFragment
            Strings.concat3(
                fragment.directoryArgs.value.listContentArgs.basePath,
                "/",
                fragment.directoryArgs.value.listContentArgs.image.createCoverImageUri(fragment.g())
            )
        }
        5 -> {
            (target as NearbyToursFragment).viewModel.viewState.k(NearbyToursViewState.locationNotEnabled)
            Unit
        }
        6 -> {
            val holder = target as app.savebody.SaveBodyHolder
            // Unconfined starts the writer on the calling thread. With autoFlush false, bytes are
            // not flushed after every write.
            GlobalScope.writer(
                Dispatchers.Unconfined,
                autoFlush = false,
                app.savebody.SaveBodyCopyLambda(holder.replay, holder)
            )
        }
        7 -> {
            val planData = target as com.brirero.brirero.scenes.home.my_tours.TourPlanData
            planData.onClick(planData.plan)
            Unit
        }
        // Returns the target itself, checked only by the cast.
        8 -> target as io.ktor.utils.io.ByteReadChannel
        9 -> {
            (target as ListContentViewModel).hudStateData.k(HudState.gone)
            Unit
        }
        10 -> {
            val serializer = target as PolymorphicSerializer<*>
            // The resulting descriptor carries the serializer's base class as its context.
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                builder = SwitchLambda(serializer, 23)
            ).withContext(serializer.baseClass)
        }
        11 -> buildSerialDescriptor(
            "com.brirero.brirero.network.FailedDownloadReason",
            PolymorphicKind.SEALED,
            builder = SealedDescriptorLambda(target as SealedClassSerializer<*>, 0)
        )
        12 -> {
            val fragment = target as MoreSublistFragment
            fragment.safeNavigate(fragment.findNavController(), 2131296742, 2131297042, null, null, 0)
            Unit
        }
        13 -> {
            val impl = target as SerialDescriptorImpl
            impl.hashCodeImpl(impl.k)
        }
        14 -> buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT, builder = SwitchLambda(target as ObjectSerializer<*>, 27))
        15 -> {
            (target as HowTheTourWorksContentFragment).findNavController().r()
            Unit
        }
        16 -> {
            (target as HowToBrowseTourFragment).navigateToTour()
            Unit
        }
        17 -> {
            val headers = target as CIOHeaders
            // LinkedHashSet keeps first-seen order and drops repeated header names.
            val names = LinkedHashSet<String>(headers.a.b)
            for (index in headers.a.d.b()) {
                names.add(headers.a.c(index.toInt()).toString())
            }
            names
        }
        18 -> {
            val activity = target as TourActivity
            // If the activity arguments cannot be read, the failure is logged as a health event
            // and null is returned, so callers must handle null.
            try {
                activity.navArgs<TourActivityArgs>().value
            } catch (e: Exception) {
                activity.analyticsService.value.logHealthEvent(HealthEvent.TourActivityNoArguments)
                null
            }
        }
        19 -> {
            (target as KFunction0<*>).invoke()
            Unit
        }
        20 -> (target as io.ktor.http.content.OutgoingContent.ReadChannelContent).readFrom()
        // Each call wraps the content's bytes in a new read channel.
        21 -> io.ktor.utils.io.ByteReadChannel((target as io.ktor.http.content.OutgoingContent.ByteArrayContent).bytes())
        22 -> {
            val converted = HeadersBuilder()
            val byteArrayBody = target as io.ktor.http.content.a_2
            // With keepEmpty false, names left with no values after filtering are not copied.
            converted.appendFiltered(byteArrayBody.b.c(), false, HeaderFilterLambda(19))
            // The content encoding name is added after the filtered copy of the original headers.
            converted.append("Content-Encoding", byteArrayBody.d.name)
            converted.build()
        }
        23 -> {
            val converted = HeadersBuilder()
            val readContent = target as io.ktor.http.content.c_2
            converted.appendFiltered(readContent.b.c(), false, HeaderFilterLambda(20))
            converted.append("Content-Encoding", readContent.c.name)
            converted.build()
        }
        // The part's provider result is cast to a read channel and exposed as a blocking
        // InputStream.
        24 -> ((target as PartData.FileItem).e() as io.ktor.utils.io.ByteReadChannel).toInputStream()
        25 -> {
            (target as com.brirero.brirero.scenes.views.composables.DialogData).onConfirm()
            Unit
        }
        26 -> {
            (target as ComponentActivity).reportFullyDrawn()
            // Unlike the other side-effect kinds, this one yields null instead of Unit.
            null
        }
        27 -> {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(target as LifecycleObserverRef)
            Unit
        }
        // Each call creates a new semaphore with 100 permits, so permits are never shared between
        // calls.
        28 -> kotlinx.coroutines.sync.Semaphore(100)
        else -> (target as ActionLambda).invoke() as Bitmap
    }
}
