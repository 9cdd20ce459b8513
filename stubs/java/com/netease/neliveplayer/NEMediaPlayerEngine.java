// Stand-in for the NetEase native player engine (com.netease.neliveplayer.NEMediaPlayerEngine). The
// native engine is not here, so it parses no playlists.
package com.netease.neliveplayer;

import com.netease.neliveplayer.misc.HLSInfo;

public class NEMediaPlayerEngine {

    /** @return the key info of the HLS playlist at path; null, as no native parser is here */
    public HLSInfo hlsParseKey(String path) {
        return null;
    }
}
