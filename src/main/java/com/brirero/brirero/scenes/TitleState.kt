/*
 * Fixed set of title bar modes, each a singleton object.
 */
package com.brirero.brirero.scenes

sealed class TitleState {
    object Logo : TitleState()
    object Normal : TitleState()
    object HideBar : TitleState()
    object Nothing : TitleState()
}
