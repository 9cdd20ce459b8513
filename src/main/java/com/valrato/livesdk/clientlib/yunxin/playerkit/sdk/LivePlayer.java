/*
 * Thin wrapper over one NEMediaPlayerEngine. The constructor sets the stream URL, setupRenderView
 * hands over the view's surface holder, and start and release call the engine directly.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk;

import com.netease.neliveplayer.NEMediaPlayerEngine;
import com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.view.AdvanceSurfaceView;

/**
 * 直播播放器：用云信播放引擎播放拉流地址，画面渲染在 AdvanceSurfaceView 上；离开时 release
 */
public class LivePlayer
{
    private final NEMediaPlayerEngine engine = new NEMediaPlayerEngine();

    public LivePlayer(String url)
    {
        engine.setDataSource(url);
    }

    public void setupRenderView(AdvanceSurfaceView renderView)
    {
        // Passes the view's SurfaceHolder, so frames are drawn into that SurfaceView.
        engine.setDisplay(renderView.getHolder());
    }

    public void start()
    {
        engine.start();
    }

    public void release()
    {
        engine.release();
    }
}
