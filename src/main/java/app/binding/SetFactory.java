/*
 * Returns Collections' shared immutable empty set, typed to the caller's element type.
 */
package app.binding;

import java.util.Collections;
import java.util.Set;

/** Makes sets. */
final class SetFactory {
    static <T> Set<T> emptySet() {
        return Collections.emptySet();
    }
}
