package com.brirero.brirero.services

import com.brirero.brirero.network.GPSHttpClient

open class BaseService {

    /**
     * Built on first .value access, once per service instance, not shared.
     */
    val lazyInstance = lazy { GPSHttpClient() }

}
