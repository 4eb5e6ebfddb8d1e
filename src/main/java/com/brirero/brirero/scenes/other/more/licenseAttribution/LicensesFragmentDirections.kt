/*
 * Declares an empty class and companion object; no navigation actions are defined.
 */
package com.brirero.brirero.scenes.other.more.licenseAttribution

class LicensesFragmentDirections {
    companion object {}
}
