/*
 * Acts as a no-argument function, so it can be passed wherever a click lambda is expected.
 * Invoking it builds ShowWebviewDirections with a title and a page source and hands them to
 * onNavigate.
 */
package app.selveno.ui

import android.content.res.Resources
import androidx.navigation.NavDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.StringSource
import app.navigation.actions.ShowWebviewDirections

/**
 * Navigates from the terms prompt to a page with a title;
 * [kind] 0 is the terms, anything else the privacy policy link.
 */
class TermsNavigationAction(
    private val onNavigate: (NavDirections) -> Unit,
    private val resources: Resources?,
    private val kind: Int
) : () -> Unit
{
    // Construction accepts a null resources, but both branches dereference it with !!, so invoking
    // the action then throws NullPointerException.
    override fun invoke() {
        // Any kind other than 0, negatives included, takes the privacy branch, whose page is a Url
        // built by formatting a string resource with one argument.
        when (kind) {
            0 -> onNavigate(
                ShowWebviewDirections(
                    stringSource = StringSource.res(R.string.pre_tour_terms),
                    assetSource = HtmlSource.fromResource(resources!!)
                )
            )
            else -> onNavigate(
                ShowWebviewDirections(
                    stringSource = StringSource.res(R.string.privacy_policy),
                    assetSource = HtmlSource.Url(resources!!.getString(R.string.gg_privacy_policy_link, "2.3.4.4234"))
                )
            )
        }
    }
}
