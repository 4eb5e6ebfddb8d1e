/*
 * Produces a value from a DeferredActionFunction's single stored target, choosing the work by
 * kind. The work covers completing a job, producing Ktor body channels and streams, building
 * kotlinx.serialization descriptors, collecting CIO header names, rebuilding headers for encoded
 * content, and creating a semaphore. There is no call argument, so every input comes from target,
 * cast to the type its kind expects; a wrong type throws ClassCastException. Kinds that only act,
 * and any unmatched kind, yield Unit, while the others return the object they build.
 */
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

/*
 * Kinds 1, 2, 6, 8, 10, 11, 13, 14, 17, 20-24 and 28 of DeferredActionFunction, moved
 * out of it: copies of kotlinx.coroutines, Ktor (body replay, CIO headers, content encoding, multipart)
 * and kotlinx.serialization descriptor code merged into the same class by the compiled build. They
 * use members that are internal, private or renamed in those libraries, so this file can't compile
 * as written and stays out of the build. No app code builds a DeferredActionFunction of these kinds.
 */
internal fun DeferredActionFunction.invokeLibrary(): Any? = when (kind) {
        // complete()'s Boolean result is discarded, so this kind yields Unit whether or not the
        // job was already complete.
        1 -> {
            (target as kotlinx.coroutines.CompletableJob).complete()
            Unit
        }
        2 -> (target as io.ktor.client.plugins.internal.ByteChannelReplay).a()
        6 -> {
            val holder = target as app.savebody.SaveBodyHolder
            // The writer coroutine runs in GlobalScope on Dispatchers.Unconfined. It starts in the
            // caller's thread up to its first suspension and belongs to no scope that would cancel
            // it. With autoFlush off, written bytes reach readers only when the block flushes or
            // the channel closes. The returned writer job is this kind's result.
            GlobalScope.writer(
                Dispatchers.Unconfined,
                autoFlush = false,
                app.savebody.SaveBodyCopyLambda(holder.replay, holder)
            )
        }
        // The target itself is returned, unchanged; the cast only checks that it is a
        // ByteReadChannel.
        8 -> target as io.ktor.utils.io.ByteReadChannel
        10 -> {
            val serializer = target as PolymorphicSerializer<*>
            // This builds an open polymorphic descriptor under the serial name
            // kotlinx.serialization.Polymorphic, with its elements added by SwitchLambda.
            // withContext then binds it to the serializer's base class.
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                builder = SwitchLambda(serializer, 23)
            ).withContext(serializer.baseClass)
        }
        // The serial name is fixed here, so the sealed descriptor is named FailedDownloadReason
        // whichever SealedClassSerializer is passed in.
        11 -> buildSerialDescriptor(
            "com.brirero.brirero.network.FailedDownloadReason",
            PolymorphicKind.SEALED,
            builder = SealedDescriptorLambda(target as SealedClassSerializer<*>, 0)
        )
        13 -> {
            val impl = target as SerialDescriptorImpl
            impl.hashCodeImpl(impl.k)
        }
        // The object descriptor is likewise always named kotlin.Unit, whatever ObjectSerializer is
        // stored.
        14 -> buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT, builder = SwitchLambda(target as ObjectSerializer<*>, 27))
        17 -> {
            val headers = target as CIOHeaders
            // A LinkedHashSet keeps names in first-seen order and drops duplicates, so a header
            // name that occurs several times appears once.
            val names = LinkedHashSet<String>(headers.a.b)
            for (index in headers.a.d.b()) {
                names.add(headers.a.c(index.toInt()).toString())
            }
            names
        }
        // Kinds 20 and 21 both hand back a read channel: 20 asks the content for one, and 21 wraps
        // the byte array that bytes() returns.
        20 -> (target as io.ktor.http.content.OutgoingContent.ReadChannelContent).readFrom()
        21 -> io.ktor.utils.io.ByteReadChannel((target as io.ktor.http.content.OutgoingContent.ByteArrayContent).bytes())
        22 -> {
            val converted = HeadersBuilder()
            val byteArrayBody = target as io.ktor.http.content.a_2
            // With false passed for keepEmpty, names left with no values are not kept. The filter
            // index differs from kind 23's, and the rest of these two branches runs the same
            // steps.
            converted.appendFiltered(byteArrayBody.b.c(), false, HeaderFilterLambda(19))
            // append adds to any Content-Encoding values that passed the filter rather than
            // replacing them.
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
        // The file item's channel becomes a blocking InputStream, and each read on it blocks the
        // calling thread until bytes arrive.
        24 -> ((target as PartData.FileItem).e() as io.ktor.utils.io.ByteReadChannel).toInputStream()
        // Each call creates a new Semaphore with 100 permits, so permits are shared only among
        // holders of the same returned instance.
        28 -> kotlinx.coroutines.sync.Semaphore(100)
        else -> Unit
}
