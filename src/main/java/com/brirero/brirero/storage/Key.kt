/*
 * Keys that require implementers to supply their own toString text.
 */
package com.brirero.brirero.storage

interface Key {
  override fun toString(): String;
}
