package app.util

/** The no-op callbacks of the pre-tour screens' previews (ScreenPreviewLambda); [kind] only tells them apart. */
class NoOpUnitAction(kind: Int) : () -> Unit {
    override fun invoke() {}
}
