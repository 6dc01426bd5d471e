/*
 * Passes emptySet through to SetFactory, typed to the caller's element type.
 */
package app.binding;

import java.util.Set;

public final class EmptySets extends ImmutableSetBase {

    public static <T> Set<T> emptySet() {
        return SetFactory.emptySet();
    }
}
