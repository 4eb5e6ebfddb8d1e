// Stand-in for android-gpx-parser (io.ticofab.androidgpxparser), which is not served: one <wpt>,
// in degrees.
package io.ticofab.androidgpxparser.parser.domain

class WayPoint(val latitude: Double, val longitude: Double)
