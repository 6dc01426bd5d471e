package app.binding;

/** The app's name for CommonTabLayout's tab listener. */
public interface kp {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
