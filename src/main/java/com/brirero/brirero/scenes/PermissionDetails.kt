/*
 * Pairs one permission name with its rationale and optional flag.
 */
package com.brirero.brirero.scenes

data class PermissionDetails(
    val permission: String,
    val rationale: PermissionRationale,
    val optional: Boolean,
)
