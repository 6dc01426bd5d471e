// Stand-in for Firebase's instance id result (a messaging service).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
