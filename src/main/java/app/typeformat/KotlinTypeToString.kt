package app.typeformat

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Converts [KotlinType] to string by calling toString().
 */
private object KotlinTypeToString : (KotlinType) -> String {
    override fun invoke(propertyType: KotlinType): String {
        // Output is whatever KotlinType.toString renders; no formatting is applied here.
        return propertyType.toString()
    }
}
