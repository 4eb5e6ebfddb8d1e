/*
 * Folder subtype for cover images, with the prefix inherited from its parent.
 */
package com.brirero.brirero.models.metadata.data_structure

class CoverImagesFolder(name: String, parent: Folder? = null, prefix: String? = parent?.prefix) :
    Folder(name, parent, prefix)
