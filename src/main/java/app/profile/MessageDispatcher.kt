package app.profile

/**
 * Link callback handed to onLinkClick by [LinkClickHandler]: the tapped link's annotation is
 * dropped and onLinkOpen runs. Kind 0 serves the "not seeing tours" link, kind 1 the private-relay
 * link; both open their link the same way.
 */
class MessageDispatcher(
    private val onLinkOpen: () -> Unit,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(annotation: String) {
        onLinkOpen()
    }
}
