/*
 * Declares an HTML content folder whose base constructor arguments are null.
 */
@file:Suppress("NULL_FOR_NONNULL_TYPE")

package com.brirero.brirero.models.metadata.data_structure

class WhereTheTourStartsFolder protected constructor() : HTMLContentFolder(null, null, null) {
}
