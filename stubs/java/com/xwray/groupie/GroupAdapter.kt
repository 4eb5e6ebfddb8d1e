// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which is not served: the
// adapter the app creates. The app adds no items to it, so it has none to show.
package com.xwray.groupie

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    override fun getItemCount(): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        throw IllegalStateException("GroupAdapter has no items to make a view holder for")

    override fun onBindViewHolder(holder: VH, position: Int) = Unit
}
