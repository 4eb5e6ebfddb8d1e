package app.catalog.expand

import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.TourModel
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Function object whose behaviour is chosen by [kind]:
 * 0 passes a catalog entry to the callback as a bundle,
 * 1 passes it to the callback as a tour,
 * 2 formats a Kotlin type with the callback.
 */
class CatalogEntryClickHandler(
    private val kind: Int,
    private val callback: Function1<*, *>
) : Function1<Any?, Any?> {

    /** Executes the merged lambda using the captured configuration and argument. */
    override fun invoke(argument: Any?): Any? {
        // Any kind other than 0 or 1 is treated as the type-formatting case.
        return when (kind) {
            0 -> {
                val entry = argument as CatalogEntryV2
                val action = callback as Function1<BundleModel, Unit>
                // The entry must be a BundleModel; any other CatalogEntryV2 throws
                // ClassCastException.
                action.invoke(entry as BundleModel)
                Unit
            }

            1 -> {
                val entry = argument as CatalogEntryV2
                val action = callback as Function1<TourModel, Unit>
                // The entry must be a TourModel, or the cast throws ClassCastException.
                action.invoke(entry as TourModel)
                Unit
            }

            else -> {
                val type = argument as KotlinType
                val formatter = callback as Function1<KotlinType, Any>
                // Unlike the click branches, which return Unit, this branch returns the
                // formatter's result as a String.
                formatter.invoke(type).toString()
            }
        }
    }
}
