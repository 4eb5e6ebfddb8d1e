// Stand-in for the com.draritec.debugmenu library, which is not served: the options a menu lists.
// Each closes the menu when chosen if dismissOnSelect is true, and shows it again, refreshed,
// otherwise.
package com.draritec.debugmenu

sealed class DebugOption(val title: String, val dismissOnSelect: Boolean)

// Runs [action] on the main thread when chosen.
class Action(
    title: String,
    dismissOnSelect: Boolean,
    val action: () -> Unit,
) : DebugOption(title, dismissOnSelect)

// An on/off switch stored as a Boolean under [key].
class BooleanValue(
    title: String,
    val key: String,
    val defaultValue: Boolean,
    dismissOnSelect: Boolean,
) : DebugOption(title, dismissOnSelect)

// A choice among [options], stored as the Int index of the chosen one under [key]; with no
// [defaultIndex] nothing is stored until a person chooses.
class OptionSelection(
    title: String,
    val key: String,
    val options: List<String>,
    val defaultIndex: Int?,
    dismissOnSelect: Boolean,
) : DebugOption(title, dismissOnSelect)
