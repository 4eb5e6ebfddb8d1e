// Stand-in for android-gpx-parser (io.ticofab.androidgpxparser), which is not served: reads the
// waypoints (<wpt> elements) of a GPX document with XmlPullParser; routes and tracks are skipped.
package io.ticofab.androidgpxparser.parser

import android.util.Xml
import io.ticofab.androidgpxparser.parser.domain.Gpx
import io.ticofab.androidgpxparser.parser.domain.WayPoint
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GPXParser {
    @Throws(XmlPullParserException::class, IOException::class)
    fun parse(input: InputStream): Gpx {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(input, null)
        parser.nextTag()
        parser.require(XmlPullParser.START_TAG, null, "gpx")
        val wayPoints = mutableListOf<WayPoint>()
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            if (parser.name == "wpt") {
                wayPoints.add(WayPoint(coordinate(parser, "lat"), coordinate(parser, "lon")))
            }
            skip(parser)
        }
        return Gpx(wayPoints)
    }

    private fun coordinate(parser: XmlPullParser, name: String): Double =
        parser.getAttributeValue(null, name)?.trim()?.toDoubleOrNull()
            ?: throw XmlPullParserException("wpt without a numeric $name", parser, null)

    // Moves past the element whose start tag the parser is on, with everything inside it.
    private fun skip(parser: XmlPullParser) {
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.END_DOCUMENT -> throw XmlPullParserException("GPX ends inside an element", parser, null)
            }
        }
    }
}
