/*
 * Copies a tour's route points to the clipboard as CSV. run looks up the route file through the
 * fragment's storage controller, parses it on the IO dispatcher, and joins the points of every
 * route line into latitude,longitude rows. It then sets the clipboard, shows a toast, and opens an
 * alert whose action comes from PurchasedTourActions with kind 9. A missing or unreadable file
 * ends the run after a toast, before anything is copied.
 */
package app.talverix

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.brirero.brirero.models.tour_data.RouteLine
import com.brirero.brirero.models.tour_data.RoutesCsvReader
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment
import com.brirero.brirero.utilities.map.GeoPoint
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CopyRouteCsvRoutine(
    private val fragment: PurchasedTourFragment,
    private val context: Context,
) {

    suspend fun run() {

        val routeFile = fragment.storageController.getRouteFile(fragment.tour.id)
        if (routeFile == null) {
            Toast.makeText(context, "No route file for tour", Toast.LENGTH_SHORT).show()
            return
        }

        SteamcLog.info("Loading route for tour " + fragment.tour.id)

        val routes: List<RouteLine> = try {
            // The file is parsed on the IO dispatcher. A read failure is reported to the user, and
            // nothing is copied or asked.
            withContext(Dispatchers.IO) {
                RoutesCsvReader(routeFile).readRoutes()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; only other exceptions lead to
            // the read-failure toast.
            throw e
        } catch (e: Exception) {
            Toast.makeText(context, "Could not read route file", Toast.LENGTH_SHORT).show()
            return
        }

        // Build CSV text from routes (latitude,longitude)
        val csv = buildString {
            append("latitude,longitude\n")
            // Points from all route lines are joined in file order. For example, lines with 3 and
            // 2 points give the header row plus 5 data rows.
            val points = ArrayList<GeoPoint>()
            routes.forEach { points.addAll(it.points) }
            points.forEach { pt ->
                append("${pt.lat},${pt.lng}\n")
            }
        }
        copyCsvToClipboard(csv)
        Toast.makeText(context, "Copied CSV Data to Clipboard", Toast.LENGTH_SHORT).show()

        // The alert is shown only after the clipboard already holds the CSV text.
        fragment.alert("Open ssavr?", "", null, false) { PurchasedTourActions(fragment, 9)(this) }
    }

    private fun copyCsvToClipboard(csv: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // This replaces the current primary clip. csvData is the clip's label, not its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("csvData", csv))
    }
}
