package com.brirero.brirero

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties

/** What a screen shows, for the tests and the start launcher: its windows and their texts, views and Compose alike. */
object ScreenTexts {
    /** The root views of all shown windows (activities, dialogs and popups), bottom first. */
    fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
        @Suppress("UNCHECKED_CAST")
        return (views as List<View>).filter { it.isShown }
    }

    /** The shown texts under [view]: TextViews', and Compose's texts, edited texts and content descriptions. */
    fun of(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val found = mutableListOf<String>()
        if (view is TextView && view.text.isNotBlank()) found += view.text.toString()
        if (view is ViewRootForTest) found += of(view.semanticsOwner.rootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) found += of(view.getChildAt(i))
        return found
    }

    /** The texts, edited texts and content descriptions of [node] and the nodes under it. */
    fun of(node: SemanticsNode): List<String> {
        val config = node.config
        val own = mutableListOf<String>()
        if (config.contains(SemanticsProperties.Text)) own += config[SemanticsProperties.Text].map { it.text }
        if (config.contains(SemanticsProperties.EditableText)) own += config[SemanticsProperties.EditableText].text
        if (config.contains(SemanticsProperties.ContentDescription)) own += config[SemanticsProperties.ContentDescription]
        return own.filter { it.isNotBlank() } + node.children.flatMap { of(it) }
    }
}
