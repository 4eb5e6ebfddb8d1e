// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which is not served: the view
// holder the app names as GroupAdapter's type argument.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)
