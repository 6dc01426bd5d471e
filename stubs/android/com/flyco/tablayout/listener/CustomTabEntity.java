// Stand-in for FlycoTabLayout's tab entity (not served): one tab's title, the member the app calls.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
