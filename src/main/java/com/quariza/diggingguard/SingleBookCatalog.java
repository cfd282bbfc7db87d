/*
 * Reduces an ingredient list for catalogue views using a caller-supplied mapping, and keeps the
 * original order.
 */
package com.quariza.diggingguard;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class SingleBookCatalog {
    private SingleBookCatalog() {}

    // Keeps entries without a replacement and only the first replacement of the rest.
    public static <T> List<T> reduce(List<T> source, Function<T, T> canonical) {
        List<T> result = new ArrayList<>(source.size());
        // Set after the first replacement, so [A, book1, B, book2] becomes [A, canonical, B]; a
        // null from the mapping keeps the item.
        boolean emitted = false;
        for (T item : source) {
            T replacement = canonical.apply(item);
            if (replacement == null) {
                result.add(item);
            } else if (!emitted) {
                result.add(replacement);
                emitted = true;
            }
        }
        return result;
    }
}
