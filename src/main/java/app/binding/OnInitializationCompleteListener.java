package app.binding;

/**
 * Called once the ads SDK has initialised.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
