// Stand-in for NavigationTabBar (devlight.io.library.ntb, not served): the app only binds it from
// its layouts and calls none of its members, so it is a plain View.
package devlight.io.library.ntb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NavigationTabBar extends View {
    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
