/*
 * Title and description text of the rationale for a permission.
 */
package com.brirero.brirero.scenes

data class PermissionRationale(
    val title: String,
    val description: String,
)
