package com.brirero.brirero.utilities

import com.brirero.brirero.models.catalog.v2.SortType

class SortingManager {
    /**
     * Both sorts start null, and nothing here requires a primary to be set before a secondary.
     */
    var primarySort: SortType? = null
    var secondarySort: SortType? = null

}
