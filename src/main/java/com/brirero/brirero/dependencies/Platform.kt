/*
 * Holds two string constants used as Android platform identifiers.
 */
package com.brirero.brirero.dependencies

object Platform {
    const val Mobile = "android"
    const val AOS = "android-aos"
}
