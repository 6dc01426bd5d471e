// Stand-in for the app-open ad manager: it is created with the Application and shows nothing.
package com.lorrero.particlely;

import android.app.Application;

public class AppOpenManager {

    public AppOpenManager(Application application) {
    }
}
