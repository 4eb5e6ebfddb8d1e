/*
 * Folder that must sit inside an HTMLFolder, and whose prefix comes from that parent.
 */
package com.brirero.brirero.models.metadata.data_structure

import com.brirero.brirero.models.catalog.v2.TourPlan

open class HTMLContentFolder(
    type: TourPlan,
    name: String,
    parent: HTMLFolder
) : Folder(name, parent) {}
