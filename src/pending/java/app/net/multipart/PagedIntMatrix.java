/*
 * Maps a flat int index onto a list of fixed-size int pages.
 */
package app.net.multipart;

import java.util.ArrayList;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt__SequenceBuilderKt;

public final class PagedIntMatrix {
    // Values are stored in int[] pages of 768 entries each.
    public ArrayList pages;

    /**
     * Index 1000 reads page 1 at slot 232; an index beyond the loaded pages fails in the list
     * lookup.
     */
    public final int getValue(int i) {
        return ((int[]) this.pages.get(i / 768))[i % 768];
    }

    public final Sequence asSequence() {
        return SequencesKt__SequenceBuilderKt.sequence(new PageSequenceBuilder(this, null));
    }

    public final void setValue(int i, int i2) {
        ((int[]) this.pages.get(i / 768))[i % 768] = i2;
    }
}
