/*
 * Folder subtype for HTML content, with the prefix inherited from its parent.
 */
package com.brirero.brirero.models.metadata.data_structure

class HTMLFolder(name: String, parent: Folder? = null, prefix: String? = parent?.prefix) :
    Folder(name, parent, prefix)
