/*
 * Marks a folder as metadata bundled inside the app's assets.
 */
package com.brirero.brirero.models.metadata.data_structure

class AssetMetadata(name:String, parent: Folder? = null, prefix: String? = parent?.prefix): Folder(name, parent, prefix)
