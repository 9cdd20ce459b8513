// Stand-in for the NetEase native player engine (com.netease.neliveplayer.NEMediaPlayerEngine). The
// native engine is not here, so it parses no playlists, fetches no stream and renders nothing on the
// surface it is given (a plain renderer). It keeps the stream it was given from start to release;
// playing() lists the streams the engines of this process play, as a device lists what it plays.
package com.netease.neliveplayer;

import android.view.SurfaceHolder;

import com.netease.neliveplayer.misc.HLSInfo;

import java.util.ArrayList;
import java.util.List;

public class NEMediaPlayerEngine {

    private static final List<NEMediaPlayerEngine> STARTED = new ArrayList<>();

    private String path;

    /** @return the key info of the HLS playlist at path; null, as no native parser is here */
    public HLSInfo hlsParseKey(String path) {
        return null;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    /** @param holder the surface to render on; nothing is drawn on it */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void start() {
        if (!STARTED.contains(this)) STARTED.add(this);
    }

    public void release() {
        STARTED.remove(this);
    }

    /** @return the streams that started engines of this process play, until they are released */
    public static List<String> playing() {
        List<String> paths = new ArrayList<>();
        for (NEMediaPlayerEngine engine : STARTED) {
            paths.add(engine.path);
        }
        return paths;
    }
}
