/*
 * Gives an HTML content folder for one tour plan a chosen name.
 */
package com.brirero.brirero.models.metadata.data_structure

import com.brirero.brirero.models.catalog.v2.TourPlan

class TourPlanFolder(tourPlan: TourPlan,planName:String,parentFolder:HTMLFolder) : HTMLContentFolder(tourPlan,planName,parentFolder) {


}
