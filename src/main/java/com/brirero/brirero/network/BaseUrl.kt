package com.brirero.brirero.network

import com.brirero.brirero.BuildConfig

class BaseUrl {
    // The API base, ending in "/"; request paths are appended to it.
    val mainUrl: String = BuildConfig.GPS_API_BASE_URL
}
