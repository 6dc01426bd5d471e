package app.binding;

/** What DelegateHolder holds. */
public interface DelegateInterface {
}
