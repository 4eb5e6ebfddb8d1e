/*
 * Returns these highlights followed by all descendants, each child list flattened recursively;
 * null children add nothing.
 */
package com.brirero.brirero.models.catalog.v2

fun List<TourHighlightModel>.flattenChildren(): List<TourHighlightModel> {
    return this + map { it.children?.flattenChildren().orEmpty() }.flatten()
}
