/*
 * Where a sample's audio comes from: an app resource, a file path, or a stream URL.
 */
package com.brirero.brirero.scenes.views

sealed class AudioType {
    data class localResource(val resourceId: Int) : AudioType()
    data class localFile(val path: String) : AudioType()
    data class stream(val url: String) : AudioType()
}
