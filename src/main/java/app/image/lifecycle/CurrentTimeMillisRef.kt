/*
 * Gives the current wall-clock time in milliseconds as a function with no arguments.
 */
package app.image.lifecycle

/**
 * Reference to System.currentTimeMillis function.
 */
private object CurrentTimeMillisRef : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
