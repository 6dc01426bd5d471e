package app.binding;

/**
 * The state of the ads SDK handed to OnInitializationCompleteListener.
 */
public interface InitializationStatus {
}
