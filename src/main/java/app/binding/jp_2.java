package app.binding;

/** The app's name for the tab entity that CommonTabLayout shows: one tab's title. */
public interface jp_2 {
    String getTabTitle();
}
