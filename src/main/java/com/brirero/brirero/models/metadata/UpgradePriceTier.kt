package com.brirero.brirero.models.metadata

/**
 * A case-sensitive substring match, so "x.com.brirero.upgrade.tier1" also counts as an upgrade.
 */
fun String.isUpgradeIAP() = contains("com.brirero.upgrade")
