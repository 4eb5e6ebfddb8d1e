/*
 * Shows the activity_single_view layout with its action bar hidden and adds nothing else beyond
 * what BaseActivity provides.
 */
package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import com.brirero.brirero.R
import com.brirero.brirero.scenes.BaseActivity

class BackgroundLocationDisclosureActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_view)
        supportActionBar?.hide()
    }
}
