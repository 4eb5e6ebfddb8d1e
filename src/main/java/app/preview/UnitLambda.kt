package app.preview

/**
 * A shared, stateless no-op that can be passed wherever a () -> Unit is required.
 */
object UnitLambda : () -> Unit {
    /** Lambda implementation for `() -> Unit`. */
    override fun invoke() {
    }
}
