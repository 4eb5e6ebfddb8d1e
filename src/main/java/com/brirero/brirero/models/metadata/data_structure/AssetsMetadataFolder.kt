/*
 * Shared asset-backed folders for GPX tracks and licenses under the Android asset root.
 */
package com.brirero.brirero.models.metadata.data_structure

const val AndroidAssets = "file:///android_asset"

val GPXFolder = Folder("gpx", Folder(AndroidAssets))
val licensesFolder = Folder("licenses", Folder(AndroidAssets))
