package app.binding;

/** The delegate DelegateHolder starts with. */
final class DefaultDelegate implements DelegateInterface {
}
