package com.brirero.brirero.dependencies

import kotlinx.serialization.json.Json
import org.koin.dsl.module

/**
 * Unknown keys in incoming JSON are skipped instead of failing decoding.
 */
val json = Json {
    this.ignoreUnknownKeys = true
}

val appModule = module {
    // One shared Json instance for every injection site.
    single { json }
}
