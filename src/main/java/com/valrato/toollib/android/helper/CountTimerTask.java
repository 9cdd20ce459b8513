package com.valrato.toollib.android.helper;

import android.os.Handler;

import com.valrato.toollib.android.util.Log;

import java.util.TimerTask;

/**
 * 数字变化计时器
 */
public abstract class CountTimerTask extends TimerTask {
    /**
     * Counts from start to end, one step per timer tick, delivering each value on the handler's
     * thread.
     */
    private int end;
    private boolean isIncrease;
    private Handler mHandler;
    private int start;
    private int current;

    public CountTimerTask(int start, int end, Handler handler) {
        // Equal start and end is rejected, since the count would have no step to take.
        if (start > end) {
            isIncrease = false;
        } else if (start < end) {
            isIncrease = true;
        } else {
            throw new IllegalArgumentException("start==" + "end is " + start);
        }
        this.start = start;
        this.end = end;
        this.current = start;
        mHandler = handler;
    }

    @Override
    public void run() {
        // The timer fires on its own thread; posting to the handler runs change() on the handler's
        // looper. A cancel() on that looper may have cleared mHandler meanwhile.
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                change();
            }
        });
    }

    private void change() {
        // Ticks posted before the task was cancelled may still be queued; they step no further.
        if (current == end) {
            return;
        }
        // start() fires only before the first step, because current moves off start right after.
        if (current == start) {
            start(current);
        }
        if (isIncrease) {
            current++;
        } else {
            current--;
        }
        update(current);
        // When current reaches end, end() fires and the task cancels, so end is the last value
        // passed to update.
        if (current == end) {
            end(end);
            cancel();
        }
    }

    protected abstract void update(int current);

    protected void start(int start) {

    }

    protected void end(int end) {

    }

    @Override
    public boolean cancel() {
        Log.I("CountTimerTask cancel");
        // After cancel, mHandler is null, so a tick already running posts nothing.
        mHandler = null;
        return super.cancel();
    }
}
