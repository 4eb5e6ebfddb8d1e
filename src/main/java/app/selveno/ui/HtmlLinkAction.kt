package app.selveno.ui

import android.content.res.Resources
import com.brirero.brirero.R
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.StringSource

/**
 * Passes a title and the page to show to [onTextLinkClick];
 * [kind] 0 is the terms, anything else the privacy policy.
 */
class HtmlLinkAction(
    private val onTextLinkClick: (StringSource.res, HtmlSource) -> Unit,
    private val resources: Resources?,
    private val kind: Int
) : () -> Unit
{
    // Resources must be non-null by the time this is invoked, because `!!` throws
    // NullPointerException. Only the title depends on kind.
    override fun invoke() {
        when (kind) {
            0 -> onTextLinkClick(
                StringSource.res(R.string.pre_tour_terms),
                HtmlSource.fromResource(resources!!)
            )
            else -> onTextLinkClick(
                StringSource.res(R.string.privacy_policy),
                HtmlSource.fromResource(resources!!)
            )
        }
    }
}
