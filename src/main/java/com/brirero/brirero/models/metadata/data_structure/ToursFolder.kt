/*
 * Creates a folder always named "tours" under the given parent folder.
 */
package com.brirero.brirero.models.metadata.data_structure

class ToursFolder(parent: Folder) : Folder("tours",parent) {


}
