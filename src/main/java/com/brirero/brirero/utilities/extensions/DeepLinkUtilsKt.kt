package com.brirero.brirero.utilities.extensions

/**
 * URL schemes accepted for deep linking into the app.
 */
val deepLinkSchemes = arrayOf("gpsguide://", "guidealong://")

/**
 * The first array entry is the primary scheme, so order matters.
 */
val primaryDeepLinkScheme = deepLinkSchemes[0]
