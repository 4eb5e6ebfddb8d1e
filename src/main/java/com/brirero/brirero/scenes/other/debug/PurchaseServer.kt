/*
 * Declares a member-less singleton object whose only feature is its identity.
 */
package com.brirero.brirero.scenes.other.debug

object PurchaseServer
