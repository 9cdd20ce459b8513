/*
 * Abstract adapter that gives LivePlayerObserver empty bodies for the preparing, prepared, error,
 * buffering, first-frame rendering and hardware-decoder callbacks. A subclass overrides only the
 * events it cares about. Every default here ignores its arguments and does nothing.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.extension;

import com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.LivePlayerObserver;
import com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.model.MediaInfo;

public abstract class SimpleLivePlayerObserver implements LivePlayerObserver
{

    @Override
    public void onPreparing()
    {

    }

    @Override
    public void onPrepared(MediaInfo mediaInfo)
    {

    }

    @Override
    public void onError(int errorCode, int extra)
    {

    }

    @Override
    public void onBufferingStart()
    {

    }

    @Override
    public void onBufferingEnd()
    {

    }

    @Override
    public void onBuffering(int percent)
    {

    }

    @Override
    public void onFirstVideoRendered()
    {

    }

    @Override
    public void onFirstAudioRendered()
    {

    }

    @Override
    public void onHardwareDecoderOpen()
    {

    }
}
