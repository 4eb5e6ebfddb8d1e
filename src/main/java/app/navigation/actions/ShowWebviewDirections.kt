/*
 * Describes a navigation to the webview destination, carrying a string resource source and an HTML
 * URL source as bundle arguments under the keys "stringSource" and "assetSource". Equality,
 * hashing and the text form are all derived from those same two values.
 */
package app.navigation.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.StringSource
import java.io.Serializable

class ShowWebviewDirections(
    @JvmField val stringSource: StringSource.res,
    @JvmField val assetSource: HtmlSource.Url
) : NavDirections {

    override val actionId: Int
        get() = R.id.show_webview

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check runs on the declared base types, not the runtime subclasses, and
            // Parcelable wins when a type implements both.
            if (Parcelable::class.java.isAssignableFrom(StringSource::class.java)) {
                result.putParcelable("stringSource", stringSource as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(StringSource::class.java)) {
                    // Reached only if the base type is neither Parcelable nor Serializable, so the
                    // whole bundle build fails with no partial result.
                    throw UnsupportedOperationException(StringSource::class.java.name + " must implement Parcelable or Serializable or must be an " + "Enum.")
                }
                result.putSerializable("stringSource", stringSource as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(HtmlSource::class.java)) {
                result.putParcelable("assetSource", assetSource as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(HtmlSource::class.java)) {
                    throw UnsupportedOperationException(HtmlSource::class.java.name + " must implement Parcelable or Serializable or must be an " + "Enum.")
                }
                result.putSerializable("assetSource", assetSource as Serializable)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is ShowWebviewDirections) && this.stringSource == other.stringSource && this.assetSource == other.assetSource
    }

    override fun hashCode(): Int {
        // Combines only resId and url; with a resId hash of 2 and a url hash of 5 the result is 2
        // * 31 + 5 = 67, and larger values wrap around on Int overflow.
        return (this.stringSource.resId.hashCode() * 31) + this.assetSource.url.hashCode()
    }

    override fun toString(): String {
        return "ShowWebview(stringSource=" + this.stringSource + ", assetSource=" + this.assetSource + ")"
    }
}
