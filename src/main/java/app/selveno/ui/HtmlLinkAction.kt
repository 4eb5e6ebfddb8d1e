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
    // NullPointerException. The terms page is loaded from resources; the privacy policy page is
    // a Url made by formatting a string resource with one argument.
    override fun invoke() {
        when (kind) {
            0 -> onTextLinkClick(
                StringSource.res(R.string.pre_tour_terms),
                HtmlSource.fromResource(resources!!)
            )
            else -> onTextLinkClick(
                StringSource.res(R.string.privacy_policy),
                HtmlSource.Url(resources!!.getString(R.string.gg_privacy_policy_link, "2.3.4.4234"))
            )
        }
    }
}
