// Stand-in for an ad pre-loader (an ad service): nothing is fetched.
package app.binding;

import android.content.Context;

/**
 * Stand-in for the ad pre-loader: the ad service is not rebuilt, so load() fetches nothing.
 */
public class AdLoader {
    public AdLoader(Context context) {
    }

    public void load() {
    }
}
