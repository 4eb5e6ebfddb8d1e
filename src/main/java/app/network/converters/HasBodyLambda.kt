package app.network.converters

import io.ktor.http.content.OutgoingContent

/**
 * Lambda that checks whether the given content is not null.
 */
private class HasBodyLambda : suspend (OutgoingContent?) -> Boolean {
    /**
     * Only null counts as no body; empty content still counts as having one.
     */
    override suspend fun invoke(body: OutgoingContent?): Boolean = body != null
}
