package com.brirero.brirero.tour

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.tour.TourActivity
import com.brirero.brirero.scenes.tour.TourActivityArgs
import com.brirero.brirero.scenes.tour.TourFragment
import com.brirero.brirero.tour.TourSupport.click
import com.brirero.brirero.tour.TourSupport.fix
import com.brirero.brirero.tour.TourSupport.grantLocation
import com.brirero.brirero.tour.TourSupport.hostAudioService
import com.brirero.brirero.tour.TourSupport.idle
import com.brirero.brirero.tour.TourSupport.installTour
import com.brirero.brirero.tour.TourSupport.texts
import com.brirero.brirero.tour.TourSupport.waitFor
import com.brirero.brirero.utilities.TourAudioService
import com.brirero.brirero.utilities.map.carto.GuideActivationPointClickedEventListener
import com.brirero.brirero.utilities.map.carto.TourMode
import com.rallevia.layers.VectorLayer
import com.rallevia.ui.VectorElementClickInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/**
 * The tour. Fixes along the route activate the point the listener reaches facing it and its clip plays
 * from the installed tour; in browse mode a tapped point plays; leaving the tour stops playback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostMediaSession::class, HostMediaController::class])
class TourTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @Before
    fun frames() {
        // Frames come as the clock moves on, as on a device: a spinner's endless frames can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun stop() {
        KoinReset.stop()
    }

    /** TourActivity as the pre-tour screens open it, with its map's points loaded. */
    private fun openTour(tour: TourModel, mode: TourMode): Pair<ActivityController<TourActivity>, TourFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), TourActivity::class.java)
            .putExtras(TourActivityArgs(tour, mode).toBundle())
        val controller = Robolectric.buildActivity(TourActivity::class.java, intent).setup()
        idle()
        val host = (controller.get() as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fcv_act_tour)!!
        val fragment = host.childFragmentManager.fragments.filterIsInstance<TourFragment>().single()
        waitFor("the tour's points on the map", controller.get()) { fragment.mapView.pointPairs.size + fragment.mapView.startPointPairs.size == 4 }
        return controller to fragment
    }

    private fun playing(service: TourAudioService): String? =
        service.mediaPlayer?.takeIf { it.playing }?.file?.name

    @Test
    fun fixesAlongTheRouteActivateTheReachedPointFacingItAndPlayItsClip() {
        val tour = installTour()
        grantLocation()
        val service = hostAudioService()
        val (controller, fragment) = openTour(tour, TourMode.DRIVE)
        assertEquals("the route's line", 1L, fragment.mapView.secondarySource.all.size())

        fix(46.4121, -123.9514, bearing = 160f) // the start point: nothing to play
        fix(46.4026, -123.9459, bearing = 160f) // on the way, no point in range
        fix(46.3990, -123.9437, bearing = 349f) // in range of Gull Rock Overlook, facing away
        assertEquals(null, playing(service))

        fix(46.3985, -123.9435, bearing = 169f) // in range, facing it
        waitFor("Gull Rock Overlook playing") { playing(service) == "ccd-2.wav" }
        waitFor("its title in the audio player bar") { "GULL ROCK OVERLOOK" in texts(controller.get()) }
    }

    @Test
    fun inBrowseModeATappedPointPlaysAndLeavingTheTourStopsIt() {
        val tour = installTour()
        val service = hostAudioService()
        val (controller, fragment) = openTour(tour, TourMode.BROWSE)

        // The map's renderer reports a tap on Old Cedar Grove's marker to the layer's click listener.
        val (_, marker) = fragment.mapView.pointPairs.first { it.first.name == "Old Cedar Grove" }
        val layers = fragment.mapView.cartoMapView.layers
        val listener = (0 until layers.count().toInt()).map { layers.get(it) }.filterIsInstance<VectorLayer>()
            .firstNotNullOf { it.vectorElementEventListener as? GuideActivationPointClickedEventListener }
        listener.onVectorElementClicked(VectorElementClickInfo(marker))
        waitFor("Old Cedar Grove playing") { playing(service) == "ccd-3.wav" }

        click(controller.get(), "Back")
        assert(controller.get().isFinishing)
        controller.pause().stop().destroy()
        idle()
        assertFalse(service.mediaPlayer?.playing == true)
    }
}
