/*
 * Produces one of several unrelated values chosen by an integer: a decoded key, a platform
 * version, the current time, kotlinx.serialization serializers, a lookup map, or an Attributes
 * instance. invoke keeps no state of its own, so each call evaluates its branch anew and nothing
 * is cached in this class.
 */
package app.composables

import android.util.Base64
import com.brirero.brirero.models.catalog.v2.TileDataModel
import com.brirero.brirero.models.catalog.v2.TileType
import com.brirero.brirero.models.catalog.v2.TourType
import com.brirero.brirero.models.tour_data.PointType
import com.brirero.brirero.network.FailedDownloadReason
import com.brirero.brirero.play_store.Security
import io.ktor.network.tls.platform.PlatformVersion
import io.ktor.util.Attributes
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import io.ktor.util.date.getTimeMillis
import io.ktor.util.debug.IntellijIdeaDebugDetector
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlin.reflect.KClass
import kotlin.text.CharDirectionality

// Shared value factory; the selector picks which value is produced.
class ProviderFunction(val selector: Int) : Function0<Any?> {
    override fun invoke(): Any? = when(selector) { 
        0 -> Unit
	    // Selectors 1 to 6 take the same path: the string from Security.encodedKey() is
	    // Base64-decoded with default flags into a byte array, and a malformed string makes decode
	    // throw IllegalArgumentException.
	    1 -> { val key = Security.encodedKey()
        android.util.Base64.decode(key, Base64.DEFAULT) }
	    2 -> { val key = Security.encodedKey()
        android.util.Base64.decode(key, Base64.DEFAULT) }
	    3 -> { val key = Security.encodedKey()
        android.util.Base64.decode(key, Base64.DEFAULT) }
	    4 -> { val key = Security.encodedKey()
        android.util.Base64.decode(key, Base64.DEFAULT) }
	    5 -> { val key = Security.encodedKey()
        android.util.Base64.decode(key, Base64.DEFAULT) }
	    6 -> { val key = Security.encodedKey()
        android.util.Base64.decode(key, Base64.DEFAULT) }
	    // Reads the java.version system property at call time and wraps it in a PlatformVersion.
	    7 -> PlatformVersion(System.getProperty("java.version"))
	    8 -> getTimeMillis()
	    // Selectors 9 and 10 build plain enum serializers whose serial names are the enums' fully
	    // qualified names.
	    9 -> createSimpleEnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
	    10 -> createSimpleEnumSerializer("io.ktor.util.date.Month", Month.values())
	    11 -> IntellijIdeaDebugDetector.a()
	    12 -> TileDataModel.createFirstChildSerializer()
	    13 -> TileDataModel.createSecondChildSerializer()
	    14 -> TileType.createSerializer()
	    15 -> TourType.createSerializer()
	    // Maps each CharDirectionality's integer value to its entry, so a raw directionality code
	    // can be looked up directly.
	    16 -> CharDirectionality.entries.associateBy { it.value }
	    // The names array pairs with PointType.values() by position, so it needs one name per enum
	    // entry, and the annotation array one slot per entry, six of each here.
	    17 -> createAnnotatedEnumSerializer("com.brirero.brirero.models.tour_data.PointType", PointType.values(), arrayOf("StartPoint", "Red", "Black", "Green", "Blue", "Yellow"), arrayOf<Array<Annotation>?>(null, null, null, null, null, null), null)
	    // Eight subclasses and their serializers go in two parallel arrays whose order must match,
	    // because each class is tied to the serializer at the same index.
	    18 -> SealedClassSerializer("com.brirero.brirero.network.FailedDownloadReason", FailedDownloadReason::class, arrayOf<KClass<out FailedDownloadReason>>(FailedDownloadReason.alreadyExists::class, FailedDownloadReason.httpError::class, FailedDownloadReason.insufficientSpace::class, FailedDownloadReason.metadataUnzipError::class, FailedDownloadReason.networkUnstable::class, FailedDownloadReason.noStorageDevice::class,  FailedDownloadReason.tourUnzipError::class, FailedDownloadReason.unknownError::class), arrayOf<KSerializer<out FailedDownloadReason>>(FailedDownloadReason.alreadyExists.serializer(), FailedDownloadReason.httpError.serializer(), FailedDownloadReason.insufficientSpace.serializer(), FailedDownloadReason.metadataUnzipError.serializer(), FailedDownloadReason.networkUnstable.serializer(), FailedDownloadReason.noStorageDevice.serializer(), FailedDownloadReason.tourUnzipError.serializer(), FailedDownloadReason.unknownError.serializer()), arrayOf<Annotation>())
	    else -> Attributes(concurrent = true) 
    }
}
