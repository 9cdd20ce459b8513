/*
 * Notified once the MP3 stop requested through stopMp3RecordNow has finished.
 */
package com.talmelia.app.modules.audio;

public interface StopRecordCallback {
    void onStop();
}
