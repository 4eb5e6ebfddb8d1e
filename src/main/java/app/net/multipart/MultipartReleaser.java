/*
 * Deferred action over one multipart part: invoke either reads the part's body or releases the
 * part and returns Unit, depending on the kind fixed at construction.
 */
package app.net.multipart;

import io.ktor.http.cio.MultipartEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultipartReleaser implements Function0 {
    // 1 = return the part's field, anything else = release the part
    public final int kind;
    public final MultipartEvent.MultipartPart part;

    public MultipartReleaser(MultipartEvent.MultipartPart part, int kind) {
        this.kind = kind;
        this.part = part;
    }

    @Override
    public final Object invoke() {
        Object part;
        int i = this.kind;
        MultipartEvent.MultipartPart part2 = this.part;
        switch (i) {
            // Kind 0 and every kind other than 1 take the same release path, so only kind 1 leaves
            // the part unreleased.
            case 0:
                part = Unit.INSTANCE;
                part2.release();
                break;
            case 1:
                // Returns the part's body and does not release the part.
                part = part2.getBody();
                break;
            default:
                part = Unit.INSTANCE;
                part2.release();
                break;
        }
        return part;
    }
}
