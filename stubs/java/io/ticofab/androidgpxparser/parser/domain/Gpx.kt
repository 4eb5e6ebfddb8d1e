// Stand-in for android-gpx-parser (io.ticofab.androidgpxparser), which is not served: a parsed GPX
// document, as far as the app reads it.
package io.ticofab.androidgpxparser.parser.domain

class Gpx(val wayPoints: List<WayPoint>)
