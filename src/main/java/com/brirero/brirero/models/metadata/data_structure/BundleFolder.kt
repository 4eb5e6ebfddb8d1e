/*
 * Folder subtype for bundle content, with the prefix inherited from its parent.
 */
package com.brirero.brirero.models.metadata.data_structure

class BundleFolder(name: String, parent: Folder? = null, prefix: String? = parent?.prefix) :
    Folder(name, parent, prefix)
