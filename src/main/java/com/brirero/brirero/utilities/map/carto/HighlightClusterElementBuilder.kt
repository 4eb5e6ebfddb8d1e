/*
 * Builds map markers for highlight clusters: a one-element cluster reuses that marker's own style,
 * and larger clusters get a copy of a shared bitmap with the member count drawn in orange at its
 * centre. Styles are kept in styleCache keyed by count, so each distinct cluster size is drawn
 * once and later clusters of that size reuse it.
 */
package com.brirero.brirero.utilities.map.carto

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.rallevia.core.MapPos
import com.rallevia.layers.ClusterElementBuilder
import com.rallevia.styles.MarkerStyle
import com.rallevia.styles.MarkerStyleBuilder
import com.rallevia.utils.BitmapUtils
import com.rallevia.vectorelements.Marker
import com.rallevia.vectorelements.VectorElement
import com.rallevia.vectorelements.VectorElementVector

class HighlightClusterElementBuilder(getClusterBitmap: () -> Bitmap) : ClusterElementBuilder() {

    /**
     * getClusterBitmap is called once at most, on the first cluster that needs a drawn style.
     */
    private val lazyClusterBitmap by lazy { getClusterBitmap() }
    private val styleCache = HashMap<Int, MarkerStyle>()

    override fun buildClusterElement(pos: MapPos, elements: VectorElementVector): VectorElement {
        // check for existing style first
        var markerStyle: MarkerStyle? = styleCache[elements.size().toInt()]
        // if there's a single marker, just borrow its style
        if (elements.size().toInt() == 1) {
            // Every clustered element must be a Marker, or this cast throws.
            markerStyle = (elements[0] as Marker).style
        }
        // Otherwise, assemble a cluster marker
        if (markerStyle == null) {
            // Canvas needs a mutable bitmap, and copying leaves the shared source free of drawn
            // counts.
            val bitmapCopy = lazyClusterBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(bitmapCopy)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textAlign = Paint.Align.CENTER; textSize = 20f; color = CartoColors.orangeArgb
            }
            val text = elements.size().toInt().toString()
            // Ascent is negative and descent positive, so subtracting their average centres the
            // glyphs vertically: ascent -19 and descent 5 put the baseline 7 pixels below the
            // middle.
            canvas.drawText(
                text,
                canvas.width / 2f,
                canvas.height / 2f - ((paint.descent() + paint.ascent()) / 2),
                paint
            )
            markerStyle =
                MarkerStyleBuilder().apply {
                    bitmap = BitmapUtils.createBitmapFromAndroidBitmap(bitmapCopy)
                    size = 30f
                }.buildStyle()
            // Entries are never removed, so the cache holds one style per cluster size seen.
            styleCache[elements.size().toInt()] = markerStyle
        }

        return Marker(pos, markerStyle)
    }
}
