package app.util

/** The no-op one-argument callback of the terms-of-use preview (ScreenPreviewLambda); [kind] only tells it apart. */
class DebouncedClickHandler(kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}
