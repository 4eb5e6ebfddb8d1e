/*
 * Describes a dialog through string resource ids and callbacks; a cancelText of 0 means no cancel
 * button.
 */
package com.brirero.brirero.scenes.views.composables

import androidx.annotation.StringRes

data class DialogData(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val confirmText: Int,
    @StringRes val cancelText: Int = 0,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit = {},
)
