package com.brirero.brirero.utilities.extensions

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that is its own lifecycle owner: started while attached to the window, created
 * while detached, destroyed once recycled. A recycled holder gets a fresh lifecycle when it is
 * attached again, so its observers have to be added again (see [LifeCycleAdapter.reObserve]).
 */
open class LifeCycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {
    private var lifecycleRegistry = LifecycleRegistry(this).apply {
        currentState = Lifecycle.State.CREATED
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /** Returns true when the lifecycle had been destroyed and was renewed. */
    fun markAttach(): Boolean {
        val renewed = lifecycleRegistry.currentState == Lifecycle.State.DESTROYED
        if (renewed) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        return renewed
    }

    fun markDetach() {
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    fun markRecycled() {
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }
}

/**
 * Drives the lifecycle of its [LifeCycleViewHolder]s from attach, detach and recycle events.
 */
abstract class LifeCycleAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        (holder as? LifeCycleViewHolder)?.let {
            if (it.markAttach()) reObserve(it)
        }
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        (holder as? LifeCycleViewHolder)?.markDetach()
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        (holder as? LifeCycleViewHolder)?.let { onLifeCycleViewRecycled(it) }
    }

    /** Destroys the holder's lifecycle, which removes the observers bound to it. */
    open fun onLifeCycleViewRecycled(holder: LifeCycleViewHolder) {
        holder.markRecycled()
    }

    /** Adds a reused holder's observers again once its lifecycle was renewed. */
    open fun reObserve(holder: LifeCycleViewHolder) {}
}
