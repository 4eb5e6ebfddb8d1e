/*
 * Hosts the pre-tour navigation: it reads SelveNoActivityArgs from its intent, picks one of three
 * nav graphs by type and sets it on the activity's nav host.
 */
package com.brirero.brirero.scenes.pre_tour

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import com.brirero.brirero.R
import com.brirero.brirero.scenes.BaseActivity

class SelveNoActivity : BaseActivity() {

    private val args: SelveNoActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selveno)

        // The type argument picks the nav graph to inflate. Because the when is used as an
        // expression, it must cover every SelveNoType value.
        val navHost =
            when (args.type) {
                SelveNoType.TOUR -> R.navigation.nav_graph_pre_tour
                SelveNoType.BROWSE -> R.navigation.nav_graph_pre_tour_browse
                SelveNoType.NOTNEAR -> R.navigation.nav_graph_pre_tour_not_near
            }

        // Setting the graph in code lets the type choose it, and passing intent.extras gives the
        // start destination the same arguments the activity was started with.
        val navController = findNavController(R.id.pre_tour_nav_host)
        val navGraph = navController.navInflater.run { inflate(navHost) }
        navController.setGraph(navGraph, intent.extras)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's Up button behaves like the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
