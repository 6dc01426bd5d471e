package app.binding;

/**
 * Click listener of the view bindings: butterknife's DebouncingOnClickListener under the name the
 * bindings use, so subclasses implement doClick(View).
 */
public abstract class ClickAction extends butterknife.internal.DebouncingOnClickListener {
}
