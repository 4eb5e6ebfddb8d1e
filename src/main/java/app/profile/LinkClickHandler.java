/*
 * Click handler for text with an embedded link. It receives a character offset and forwards it to
 * onLinkClick, together with the annotated text, the link's tag and a MessageDispatcher built
 * around the open-link callback.
 */
package app.profile;

import androidx.compose.ui.text.AnnotatedString;

import com.brirero.brirero.scenes.views.composables.AnnotatedStringLinkData;
import com.brirero.brirero.scenes.views.composables.CompoundStringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LinkClickHandler implements Function1 {
    /**
     * Chooses only the kind number given to the MessageDispatcher: 0 stays 0, and any other value
     * gives 1.
     */
    public final int kind;
    public final AnnotatedString annotatedString;
    public final AnnotatedStringLinkData stringLink;
    public final Function0 onLinkOpen;

    public LinkClickHandler(AnnotatedString annotatedString, AnnotatedStringLinkData stringLink, Function0 onLinkOpen, int kind) {
        this.kind = kind;
        this.annotatedString = annotatedString;
        this.stringLink = stringLink;
        this.onLinkOpen = onLinkOpen;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object ob1) {
        // The argument is unboxed from Integer, so a non-Integer value fails with a
        // ClassCastException and null fails with a NullPointerException.
        int offset = (Integer) ob1;
        switch (kind) {
            case 0:
                // The two branches differ only in the kind given to MessageDispatcher, which runs
                // the link callback the same way for both kinds.
                CompoundStringsKt.onLinkClick(this.annotatedString, this.stringLink.getTag(), offset, new MessageDispatcher(this.onLinkOpen, 0));
                return Unit.INSTANCE;
            default:
                CompoundStringsKt.onLinkClick(this.annotatedString, this.stringLink.getTag(), offset, new MessageDispatcher(this.onLinkOpen, 1));
                return Unit.INSTANCE;
        }
    }
}
