package app.binding;

/** The app's name for CommonTabLayout's tab listener: b is called when a tab is selected, a when the current tab is tapped again. */
public interface kp {
    void a(int position);

    void b(int position);
}
