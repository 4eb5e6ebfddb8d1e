/*
 * Single callback whose apply is handed a ListIterator over some list.
 */
package path.content;

import java.util.ListIterator;

public interface PathModifier {
    void apply(ListIterator listIterator);
}
