package com.brirero.brirero.models.metadata.data_structure

//TODO: להוסיף הוראות בDOCUMENTATION
class TourFolder(tourTitle: String,parent: Folder) : Folder(tourTitle,parent) {

}
