package app.profile

// Adapters that drop the argument of a one-argument callback and run a no-argument one
object CallbackAdapter {
    fun onTextSelected(callback: () -> Unit): (String) -> Unit = {
        callback()
    }

    fun onTextSubmitted(callback: () -> Unit): (String) -> Unit = {
        callback()
    }

    /**
     * Runs the callback whether completion brings an error or null.
     */
    fun onCompletion(callback: () -> Unit): (Throwable?) -> Unit = {
        callback()
    }

    /**
     * The nullable and non-null variants fit either parameter type a caller expects.
     */
    fun <T> ignoringNullableArgument(callback: () -> T): (Any?) -> T = {
        callback()
    }

    fun <T> ignoringArgument(callback: () -> T): (Any) -> T = {
        callback()
    }
}
