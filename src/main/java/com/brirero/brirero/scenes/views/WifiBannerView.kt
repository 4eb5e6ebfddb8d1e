/*
 * A LinearLayout that inflates view_wifi_banner into itself when constructed.
 */
package com.brirero.brirero.scenes.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brirero.brirero.R
import kotlin.jvm.JvmOverloads

class WifiBannerView: LinearLayout {

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(
        context,
        attributeSet,
        0
    ) {

        // attachToRoot true adds the inflated views directly as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.view_wifi_banner, this, true)
    }
}
