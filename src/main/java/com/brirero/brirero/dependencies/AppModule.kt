package com.brirero.brirero.dependencies

import kotlinx.serialization.json.Json
import org.koin.dsl.module

/**
 * Unknown keys in incoming JSON are skipped instead of failing decoding. Defaults are encoded, so
 * request bodies keep their default fields (platform, joinMailingList, isProductionToken), as the
 * app's other Json (app.di.AppDependencyLambda) does.
 */
val json = Json {
    this.ignoreUnknownKeys = true
    this.encodeDefaults = true
}

val appModule = module {
    // One shared Json instance for every injection site.
    single { json }
}
