package app.binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups of the view bindings, handed on to butterknife's Utils: a missing view or a view of
 * another type throws IllegalStateException naming the bound member.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    @SafeVarargs
    public static <T> T[] arrayOf(T... views) {
        return Utils.arrayFilteringNull(views);
    }
}
