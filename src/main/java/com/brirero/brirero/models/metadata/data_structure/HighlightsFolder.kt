/*
 * HTML content folder for highlights, tied to a tour plan.
 */
package com.brirero.brirero.models.metadata.data_structure

import com.brirero.brirero.models.catalog.v2.TourPlan

class HighlightsFolder(plan: TourPlan, name: String, folder: HTMLFolder): HTMLContentFolder(plan, name, folder)
