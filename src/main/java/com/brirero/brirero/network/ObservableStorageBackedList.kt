/*
 * Keeps a set of items in memory, mirrors each change to storage through updateKeychain and
 * publishes the new set on stateFlow. update edits a mutable copy, so each change replaces the
 * whole set. read runs a query on the current set.
 */
package com.brirero.brirero.network

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

class ObservableStorageBackedList<T: Any>(initialValue: List<T>, private val updateKeychain: (List<T>) -> Unit) {
    val stateFlow = MutableStateFlow(emptySet<T>())

    private var items: Set<T> = initialValue.toSet()

    init {
        update { addAll(initialValue) }
    }

    fun update(function: MutableSet<T>.() -> Unit) {
        items.toMutableSet().run {
            function()
            val storageSet = this.toList()
            // Storage is written first, so if the callback throws, neither items nor stateFlow
            // changes.
            updateKeychain(storageSet)
            items = this
            runBlocking { stateFlow.emit(this@run) }
        }
    }

    fun <R> read(function: Set<T>.() -> R): R {
        return items.run { function() }
    }
}
