/*
 * Callback invoked when arrival at an activation point is reported.
 */
package com.brirero.brirero.utilities.helpers

import com.brirero.brirero.models.tour_data.ActivationPoint

interface PointMonitorHandler
{
    fun onLocationArriving(p: ActivationPoint)
}
