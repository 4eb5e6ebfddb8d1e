package com.brirero.brirero.utilities.extensions

import android.content.res.AssetManager

/** list() can return null if it fails, but instead we'll return empty array instead to avoid continually checking for null **/
fun AssetManager.safeList(path: String): Array<String> {
    // The path goes through directoryString and removeAssetsPrefix first, because list() takes
    // asset-relative paths.
    return list(path.directoryString().removeAssetsPrefix()) ?: arrayOf()
}
