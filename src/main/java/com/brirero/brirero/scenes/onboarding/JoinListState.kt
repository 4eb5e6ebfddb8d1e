/*
 * The three stages of joining the mailing list, each a singleton object.
 */
package com.brirero.brirero.scenes.onboarding

sealed class JoinListState {
    object Normal: JoinListState()
    object Failed: JoinListState()
    object Joined: JoinListState()
}
