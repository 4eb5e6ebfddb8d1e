/*
 * Clusters text labels so a lone label stays visible at the cluster position while a group of two
 * or more collapses into a hidden, empty label.
 */
package com.brirero.brirero.utilities.map.carto

import com.rallevia.core.MapPos
import com.rallevia.layers.ClusterElementBuilder
import com.rallevia.styles.TextStyleBuilder
import com.rallevia.vectorelements.Text
import com.rallevia.vectorelements.VectorElement
import com.rallevia.vectorelements.VectorElementVector

class TextClusterElementBuilder : ClusterElementBuilder() {
    override fun buildClusterElement(mapPos: MapPos, elements: VectorElementVector): VectorElement {
        if (elements.size().toInt() == 1) {
            val element = elements[0] as? Text
            // assuming the existing text builder can be reused
            if (element != null) {
                // The copy keeps the label's style and text but moves it to the cluster position.
                return Text(mapPos, element.style, element.text)
            }
        }

        // Also reached for a single element that is not a Text.
        return Text(mapPos, TextStyleBuilder().buildStyle(), "").apply {
            setVisible(false)
        }
    }
}
