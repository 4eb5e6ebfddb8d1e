package app.signin

import androidx.compose.runtime.State

/**
 * State-gates [action] on the current value of [state]. Every [kind]
 * behaves the same.
 */
private class StateGatedAction(
    val kind: Int,
    val state: State<Boolean>,
    val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Runs action only while state reads true; other calls are dropped.
        if (state.value == true) {
            action()
        }
    }
}
