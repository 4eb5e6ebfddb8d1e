/*
 * Holder with a private constructor; its companion declares no members.
 */
package com.brirero.brirero.scenes.profile

class ProfileFragmentDirections private constructor() {
  companion object
}
