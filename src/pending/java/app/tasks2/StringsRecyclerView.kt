package app.tasks2

import androidx.recyclerview.widget.RecyclerView

/*
 * Moved out of Strings.kt: it copies RecyclerView's own message code. `view.w()` is
 * RecyclerView.exceptionLabel(), which is package-private in androidx.recyclerview, so this file can't
 * compile as written and stays out of the build. Nothing calls it.
 */
fun appendViewText(view: RecyclerView, strb: StringBuilder): String {
    return strb.append(view.w()).toString()
}
