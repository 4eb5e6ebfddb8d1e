/*
 * Lists the states a HUD overlay can take: a plain message, a confirmation with a dismiss
 * callback, errors with button labels and actions, and two hidden states. The Int fields hold
 * string resource ids, as their R.string defaults show.
 */
package com.brirero.brirero.scenes

import com.brirero.brirero.R

sealed class HudState {
    data class show(val string: String): HudState()
    data class confirmation(val string: String,
                            val onDismiss: (() -> Unit)?): HudState()
    data class error(val title: Int,
                     val message: Int,
                     val buttonText: Int = R.string.ok,
                     val secondaryButtonText: Int?,
                     val secondaryButtonAction: (() -> Unit)?,
                     val onDismiss: (() -> Unit)?,
                     val primaryButtonAction: (() -> Unit)?) : HudState() {
        /**
         * Because buttonText has a default but sits before required parameters, positional calls
         * cannot skip it; this constructor fills it with R.string.ok.
         */
        constructor(title: Int,
                    message: Int,
                    secondaryButtonText: Int?,
                    secondaryButtonAction: (() -> Unit)?,
                    onDismiss: (() -> Unit)? = null,
                    primaryButtonAction: (() -> Unit)? = null):
                this(title, message, R.string.ok, secondaryButtonText, secondaryButtonAction, onDismiss, primaryButtonAction)
    }

    data class ErrorWithProgress(val title: Int,
                     val message: Int,
                     val buttonText: Int? = null,
                     val secondaryButtonText: Int?,
                     val secondaryButtonAction: (() -> Unit)?,
                     val primaryButtonAction: (() -> Unit)?) : HudState() {
        /**
         * Preset for the URL launch error: the only label is app_ok as the secondary button,
         * buttonText stays null and there is no primary action.
         */
        constructor(secondaryButtonAction: (() -> Unit)?):
                this(title = R.string.launch_url_error_title,
                     message = R.string.launch_url_error_message,
                     secondaryButtonText = R.string.app_ok,
                     secondaryButtonAction = secondaryButtonAction, primaryButtonAction = null)
    }

    /**
     * Unlike gone, this hidden state also records that an error ended the display.
     */
    object goneWithError : HudState()
    object gone : HudState()
}
