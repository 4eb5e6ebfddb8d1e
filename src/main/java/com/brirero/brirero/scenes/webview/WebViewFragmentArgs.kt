/*
 * Carries the two navigation arguments of the web view screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "stringSource" and "assetSource". toBundle chooses
 * putParcelable or putSerializable by checking at runtime whether each argument's type implements
 * Parcelable or Serializable. fromBundle and fromSavedStateHandle read the same keys back. Both
 * arguments are required and non-null: a missing key or a stored null throws
 * IllegalArgumentException. A type that implements neither interface throws
 * UnsupportedOperationException in all three methods. The key strings must match across all three
 * methods for a round trip to work.
 */
package com.brirero.brirero.scenes.webview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.StringSource
import java.io.Serializable

data class WebViewFragmentArgs(
    val stringSource: StringSource,
    val assetSource: HtmlSource
) : NavArgs {
    /**
     * Builds a fresh Bundle; Parcelable is checked first, so a type implementing both interfaces
     * is stored as Parcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(StringSource::class.java)) {
            // This cast cannot fail, because the class check above proves every StringSource
            // instance is Parcelable.
            result.putParcelable("stringSource", this.stringSource as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StringSource::class.java)) {
            result.putSerializable("stringSource", this.stringSource as Serializable)
        } else {
            // Reached only when StringSource implements neither interface; an enum never gets
            // here, because every Java enum is Serializable and takes the branch above.
            throw UnsupportedOperationException(StringSource::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // assetSource is dispatched on its own, independent of which branch stringSource took.
        if (Parcelable::class.java.isAssignableFrom(HtmlSource::class.java)) {
            result.putParcelable("assetSource", this.assetSource as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HtmlSource::class.java)) {
            result.putSerializable("assetSource", this.assetSource as Serializable)
        } else {
            throw UnsupportedOperationException(HtmlSource::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the app's own Parcelable classes;
            // the default loader may not find them.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __stringSource : StringSource?
            if (bundle.containsKey("stringSource")) {
                if (Parcelable::class.java.isAssignableFrom(StringSource::class.java)
                    || Serializable::class.java.isAssignableFrom(StringSource::class.java)) {
                    // A nullable cast: a stored null passes here and is rejected just below, while
                    // a non-null value of another type throws ClassCastException instead.
                    __stringSource = bundle.get("stringSource") as StringSource?
                } else {
                    throw UnsupportedOperationException(StringSource::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null gets its own message, separate from a missing key.
                if (__stringSource == null) {
                    throw IllegalArgumentException("Argument \"stringSource\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"stringSource\" is missing and does not have an android:defaultValue")
            }
            val __assetSource : HtmlSource?
            if (bundle.containsKey("assetSource")) {
                if (Parcelable::class.java.isAssignableFrom(HtmlSource::class.java)
                    || Serializable::class.java.isAssignableFrom(HtmlSource::class.java)) {
                    __assetSource = bundle.get("assetSource") as HtmlSource?
                } else {
                    throw UnsupportedOperationException(HtmlSource::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__assetSource == null) {
                    throw IllegalArgumentException("Argument \"assetSource\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"assetSource\" is missing and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to non-null here, since every null or missing path above
            // throws.
            return WebViewFragmentArgs(__stringSource, __assetSource)
        }

        /**
         * Mirrors fromBundle, but reads from a SavedStateHandle, so no class loader is set; the
         * same key, null and type checks apply in the same order.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                WebViewFragmentArgs {
            val __stringSource : StringSource?
            if (savedStateHandle.contains("stringSource")) {
                if (Parcelable::class.java.isAssignableFrom(StringSource::class.java)
                    || Serializable::class.java.isAssignableFrom(StringSource::class.java)) {
                    __stringSource = savedStateHandle["stringSource"]
                } else {
                    throw UnsupportedOperationException(StringSource::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__stringSource == null) {
                    throw IllegalArgumentException("Argument \"stringSource\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"stringSource\" is missing and does not have an android:defaultValue")
            }
            val __assetSource : HtmlSource?
            if (savedStateHandle.contains("assetSource")) {
                if (Parcelable::class.java.isAssignableFrom(HtmlSource::class.java)
                    || Serializable::class.java.isAssignableFrom(HtmlSource::class.java)) {
                    __assetSource = savedStateHandle["assetSource"]
                } else {
                    throw UnsupportedOperationException(HtmlSource::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__assetSource == null) {
                    throw IllegalArgumentException("Argument \"assetSource\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"assetSource\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(__stringSource, __assetSource)
        }
    }
}
