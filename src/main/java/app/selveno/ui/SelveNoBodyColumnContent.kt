/*
 * Builds the body of a pre-tour screen as column content: an intro paragraph, a heading, then five
 * labelled rows for notifications, cellular data, battery saving mode, background app refresh and
 * live location. Each row takes its title and description from a pair of string resources and its
 * trailing content from a numbered part on WorksPart1. Children are emitted top to bottom in call
 * order, so moving a block reorders the screen.
 */
package app.selveno.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brirero.brirero.R
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoBodyText
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoTitleText
import com.brirero.brirero.scenes.pre_tour.screens.ComposableSingletonsHowTheTourWorks
import com.brirero.brirero.scenes.pre_tour.screens.TableRow

// Row trailing contents held by the screen's composable singletons
private typealias WorksPart1 = ComposableSingletonsHowTheTourWorks
object SelveNoBodyColumnContent: @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            // The paragraph is given fillMaxHeight, so it asks for the full height that the
            // column's constraints allow.
            val selveNoBodyParagraph = stringResource(id = R.string.pre_tour_body_paragraph)
            SelveNoBodyText(Modifier.fillMaxHeight(), selveNoBodyParagraph)
            val beforeYouCanBeginLabel = stringResource(id = R.string.before_you_can_begin_label)
            SelveNoTitleText(text = beforeYouCanBeginLabel)
            val notificationsLabel = stringResource(id = R.string.notifications_label)
            val notificationsDetail = stringResource(id = R.string.notifications_detail)
            // Each TableRow must keep its label, detail and part number together; parts 1 to 5
            // follow the row order, and notifications is part 1.
            TableRow(
                title = notificationsLabel,
                description = notificationsDetail,
                row = WorksPart1.howTheTourWorksPart1
            )
            val cellularDataLabel = stringResource(id = R.string.cellular_data_label)
            val cellularDataDetail = stringResource(id = R.string.cellular_data_detail)
            TableRow(
                title = cellularDataLabel,
                description = cellularDataDetail,
                row = WorksPart1.howTheTourWorksPart2
            )
            // Part 3 goes with battery saving mode; changing a part index here would show that
            // trailing content beside a different label.
            val batterySavingModeLabel = stringResource(id = R.string.battery_saving_mode_label)
            val batterySavingModeDetail = stringResource(id = R.string.battery_saving_mode_detail)
            TableRow(
                title = batterySavingModeLabel,
                description = batterySavingModeDetail,
                row = WorksPart1.howTheTourWorksPart3
            )
            val backgroundAppRefreshLabel = stringResource(id = R.string.background_app_refresh_label)
            val backgroundAppRefreshDetail = stringResource(id = R.string.background_app_refresh_detail)
            TableRow(
                title = backgroundAppRefreshLabel,
                description = backgroundAppRefreshDetail,
                row = WorksPart1.howTheTourWorksPart4
            )
            val liveLocationLabel = stringResource(id = R.string.live_location_label)
            val liveLocationDetail = stringResource(id = R.string.live_location_detail)
            // Live location is the last row and uses part 5, the highest-numbered part referenced.
            TableRow(
                title = liveLocationLabel,
                description = liveLocationDetail,
                row = WorksPart1.howTheTourWorksPart5
            )
        }
    }
}
