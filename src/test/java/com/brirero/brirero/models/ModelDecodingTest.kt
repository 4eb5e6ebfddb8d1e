/*
 * Decodes catalog and ownership models from inline JSON with kotlinx.serialization and checks the
 * values they derive after decoding. One test traces how a region builds its cover URI from an
 * injected root, one maps unavailable codes to their types, and one expects decoding to fail on a
 * missing key.
 */
package com.brirero.brirero.models

import com.brirero.brirero.models.catalog.v2.RegionModel
import com.brirero.brirero.models.ownership.v2.PricingModel
import com.brirero.brirero.models.ownership.v2.UnavailableCodeType
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brirero.brirero.TestServer
import com.brirero.brirero.KoinReset

@RunWith(RobolectricTestRunner::class)
class ModelDecodingTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun stop() {
        KoinReset.stop()
    }

    /**
     * ignoreUnknownKeys lets extra server fields pass, but it does not make a missing required key
     * optional.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun regionTakesTheCatalogRootForItsCover() {
        val region = json.decodeFromString<RegionModel>(
            """{"id":"r1","title":"Coast","coverImage":"cover.png","bundles":["b1"],"tours":["t1","t2"],"contentRoot":"r1"}"""
        )
        region.injectRoot("http://127.0.0.1/content")
        assertEquals("http://127.0.0.1/content/r1/cover.png", region.coverImageUri.toString())
        assertEquals(listOf("t1", "t2"), region.tours)
    }

    @Test
    fun pricingCodesMapToTheirTypes() {
        val pricing = json.decodeFromString<List<PricingModel>>(
            """[{"id":"a","upgradePriceTierAndroid":null,"unavailable":{"code":"own_all","message":null}},
               {"id":"b","upgradePriceTierAndroid":"tier2","unavailable":{"code":"OWN_ALL","message":"x"}}]"""
        )
        // Lower-case "own_all" maps to OwnsAll, while upper-case "OWN_ALL" falls through to
        // Unknown, so the code match is case-sensitive.
        assertEquals(UnavailableCodeType.OwnsAll, pricing[0].unavailable?.codeType)
        assertTrue(pricing[1].unavailable?.codeType is UnavailableCodeType.Unknown)
    }

    @Test(expected = SerializationException::class)
    fun pricingNeedsEveryKey() {
        // upgradePriceTierAndroid is absent, not null, and the test expects a
        // SerializationException for that missing key even though the key's value may be null.
        json.decodeFromString<PricingModel>("""{"id":"a","unavailable":null}""")
    }
}
