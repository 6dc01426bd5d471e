package app.binding;

/** Base of the set helpers. */
public class ImmutableSetBase {
}
