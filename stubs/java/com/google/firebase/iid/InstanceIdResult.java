// Stand-in for Firebase's instance id result (com.google.firebase.iid.InstanceIdResult).
package com.google.firebase.iid;

/**
 * A plain class in this stub; in Firebase it is an interface.
 */
public class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
