/*
 * HTML content folder for top tips, tied to a tour plan.
 */
package com.brirero.brirero.models.metadata.data_structure

import com.brirero.brirero.models.catalog.v2.TourPlan

class TopTipsFolder(type: TourPlan, name: String, parent: HTMLFolder) : HTMLContentFolder(type, name, parent)
