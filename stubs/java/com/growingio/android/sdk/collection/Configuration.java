// Stand-in for GrowingIO's start options (com.growingio.android.sdk.collection.Configuration).
package com.growingio.android.sdk.collection;

public class Configuration {

    boolean debugMode;
    /**
     * Only debugMode is read by the GrowingIO stub; test mode, fragment tracking and channel
     * change nothing.
     */
    boolean testMode;
    boolean trackAllFragments;
    String channel;

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration trackAllFragments() {
        this.trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
