package com.talmelia.app.modules.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * MP3 录音：AudioRecord 从麦克风采 16 kHz 16 bit 单声道 PCM，后台线程交给 jump3r 的 LameEncoder
 * 编码后写入文件。录音时长按读到的采样数计算，回调都在主线程。
 */
public class MP3Recorder {

    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 32; // kbps
    private static final int READ_SIZE = SAMPLE_RATE * 2 / 10; // 0.1 秒的 PCM 字节数

    private final File mFile;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private long mMaxDuration;
    private AudioRecordCallback mCallback;
    private StopRecordCallback mStopCallback;
    private volatile boolean mIsRecording;
    private volatile int mVolume;

    public MP3Recorder(File file) {
        mFile = file;
    }

    /**
     * @param maxDuration 最长录音毫秒数，录满后自动结束并回调 onEnd
     */
    public void setMaxDuration(long maxDuration, AudioRecordCallback callback) {
        mMaxDuration = maxDuration;
        mCallback = callback;
    }

    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize <= 0) {
            throw new IOException("Recording at " + SAMPLE_RATE + " Hz is not supported");
        }
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, READ_SIZE * 2));
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IOException("AudioRecord could not be initialized");
        }
        final FileOutputStream out;
        try {
            out = new FileOutputStream(mFile);
        } catch (IOException e) {
            audioRecord.release();
            throw e;
        }
        audioRecord.startRecording();
        mIsRecording = true;
        final AudioRecordCallback callback = mCallback;
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(mMaxDuration);
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(audioRecord, out);
            }
        }, "MP3Recorder").start();
    }

    private void record(AudioRecord audioRecord, FileOutputStream out) {
        LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                BIT_RATE, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        byte[] pcm = new byte[READ_SIZE];
        byte[] mp3 = new byte[encoder.getMP3BufferSize()];
        long samples = 0;
        int lastSecond = 0;
        boolean failed = false;
        boolean reachedMax = false;
        try {
            while (mIsRecording) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                if (read < 0) {
                    failed = true;
                    break;
                }
                mVolume = volumeOf(pcm, read);
                out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
                samples += read / 2;
                int second = (int) (samples / SAMPLE_RATE);
                if (second != lastSecond) {
                    lastSecond = second;
                    postTick(second);
                }
                if (mMaxDuration > 0 && samples * 1000 / SAMPLE_RATE >= mMaxDuration) {
                    reachedMax = true;
                    break;
                }
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            encoder.close();
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioRecord.stop();
            audioRecord.release();
        }
        final StopRecordCallback stopCallback;
        synchronized (this) {
            mIsRecording = false;
            stopCallback = mStopCallback;
        }
        final AudioRecordCallback callback = mCallback;
        final int seconds = (int) (samples / SAMPLE_RATE);
        final boolean cancel = failed;
        final boolean end = reachedMax;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && cancel) {
                    callback.onCancel(seconds);
                } else if (callback != null && end) {
                    callback.onEnd(seconds);
                }
                if (stopCallback != null) {
                    stopCallback.onStop();
                }
            }
        });
    }

    private void postTick(final int second) {
        final AudioRecordCallback callback = mCallback;
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTickPass(second);
                }
            });
        }
    }

    /**
     * 结束录音；文件写完后在主线程回调 callback（可为 null）
     */
    public synchronized void stop(final StopRecordCallback callback) {
        if (mIsRecording) {
            mStopCallback = callback;
            mIsRecording = false;
        } else if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStop();
                }
            });
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * @return 最近一段 PCM 的均方根振幅（0..32767）
     */
    public int getRealVolume() {
        return mVolume;
    }

    private static int volumeOf(byte[] pcm, int length) {
        int count = length / 2;
        if (count == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < count; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += sample * sample;
        }
        return (int) Math.sqrt(sum / count);
    }
}
