/*
 * start checks the device, opens the output file and starts AudioRecord on the caller's thread. A
 * dedicated thread then runs record, which reads 0.1 s chunks, updates the volume, and encodes and
 * writes each chunk; it ends on stop, on reaching the maximum duration or on an error.
 * mIsRecording is the shared flag: start sets it, stop clears it to end the loop, and record
 * clears it again once the file is closed. stop and the end of record lock the same instance, so a
 * stop callback is either taken up by record or posted directly. setMaxDuration must come before
 * start, because start and record read the duration and the callback.
 */
package com.talmelia.app.modules.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * MP3 录音：AudioRecord 从麦克风采 16 kHz 16 bit 单声道 PCM，后台线程交给 jump3r 的 LAME 核心类
 * （de.sciss.jump3r.mp3；它的 LameEncoder 要用 Android 没有的 Java 声音接口）编码后写入文件。录音时长按读到的采样数计算，回调都在主线程。
 */
public class MP3Recorder {

    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 32; // kbps
    /**
     * 16000 × 2 / 10 = 3200 bytes, which is 1600 samples of 2 bytes each.
     */
    private static final int READ_SIZE = SAMPLE_RATE * 2 / 10; // 0.1 秒的 PCM 字节数
    private static final int QUALITY = 5; // LAME 的中等质量

    private final File mFile;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private long mMaxDuration;
    private AudioRecordCallback mCallback;
    private StopRecordCallback mStopCallback;
    /**
     * Volatile because the recording thread reads it in its loop while stop writes it from another
     * thread.
     */
    private volatile boolean mIsRecording;
    /**
     * Written by the recording thread and read by getRealVolume from any thread.
     */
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

    /**
     * Calling start while a recording runs does nothing. Failures before recording begins throw
     * IOException and release the AudioRecord, so no recorder is left open.
     */
    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize <= 0) {
            throw new IOException("Recording at " + SAMPLE_RATE + " Hz is not supported");
        }
        // The buffer holds at least two reads (6400 bytes) or the device minimum, whichever is
        // larger.
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, READ_SIZE * 2));
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IOException("AudioRecord could not be initialized");
        }
        final FileOutputStream out;
        try {
            // Opening the stream truncates any existing file at this path.
            out = new FileOutputStream(mFile);
        } catch (IOException e) {
            audioRecord.release();
            throw e;
        }
        audioRecord.startRecording();
        mIsRecording = true;
        // The callback is captured now, so a later setMaxDuration does not change who receives
        // onStart.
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

    /**
     * Runs on the recording thread until mIsRecording turns false, the maximum duration is
     * reached, or a read or write fails.
     */
    private void record(AudioRecord audioRecord, FileOutputStream out) {
        Lame lame = new Lame();
        LameGlobalFlags flags = initLame(lame);
        byte[] pcm = new byte[READ_SIZE];
        int[] sampleBuffer = new int[READ_SIZE / 2];
        // With READ_SIZE at 3200 the buffer is 1600 × 5 / 4 + 7200 = 9200 bytes.
        byte[] mp3 = new byte[READ_SIZE / 2 * 5 / 4 + 7200]; // LAME 给的最坏情况：1.25 倍采样数 + 7200
        long samples = 0;
        int lastSecond = 0;
        boolean failed = false;
        boolean reachedMax = false;
        try {
            while (mIsRecording) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                // A negative return is an AudioRecord error code; a return of zero just loops
                // again.
                if (read < 0) {
                    failed = true;
                    break;
                }
                mVolume = volumeOf(pcm, read);
                for (int i = 0; i < read / 2; i++) {
                    // Each little-endian 16-bit sample moves into the top 16 bits of an int, the
                    // full-scale range of lame_encode_buffer_int: bytes 0x34, 0x12 become
                    // 0x12340000, and the sign of the high byte carries over. The same array is
                    // passed as the left and the right channel because the stream is mono.
                    sampleBuffer[i] = (pcm[2 * i] & 0xff) << 16 | pcm[2 * i + 1] << 24;
                }
                out.write(mp3, 0, lame.lame_encode_buffer_int(flags, sampleBuffer, sampleBuffer, read / 2, mp3, 0, mp3.length));
                samples += read / 2;
                // Seconds come from the sample count, not wall time; with full reads the value
                // rises by one every 10 reads, and onTickPass fires only when it changes.
                int second = (int) (samples / SAMPLE_RATE);
                if (second != lastSecond) {
                    lastSecond = second;
                    postTick(second);
                }
                // For example, a maxDuration of 60000 ms is reached at 960000 samples, which is
                // 600 full reads; a value of 0 or less means no limit.
                if (mMaxDuration > 0 && samples * 1000 / SAMPLE_RATE >= mMaxDuration) {
                    reachedMax = true;
                    break;
                }
            }
            // Flushes the frames LAME still holds; this also runs after a failed read, but not
            // after a write error.
            out.write(mp3, 0, lame.lame_encode_flush(flags, mp3, 0, mp3.length));
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            // Cleanup runs on every exit; the recorder is released here, so the next start creates
            // a new one.
            lame.lame_close(flags);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioRecord.stop();
            audioRecord.release();
        }
        final StopRecordCallback stopCallback;
        // Same lock as stop: mStopCallback is read together with clearing the flag, so any stop
        // that still saw the recording running has already stored its callback.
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
                // An error takes precedence over reaching the limit; a plain stop gets neither
                // onCancel nor onEnd, only the stop callback.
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

    /**
     * 按 LameEncoder 的方式装配 LAME 的各个模块：16 kHz 单声道，固定码率 BIT_RATE，不自动写 ID3 标签
     */
    private static LameGlobalFlags initLame(Lame lame) {
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        presets.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);

        LameGlobalFlags flags = lame.lame_init();
        flags.num_channels = 1;
        flags.in_samplerate = SAMPLE_RATE;
        flags.mode = MPEGMode.MONO;
        flags.brate = BIT_RATE;
        flags.quality = QUALITY;
        id3.id3tag_init(flags);
        flags.write_id3tag_automatic = false;
        lame.lame_init_params(flags);
        return flags;
    }

    /**
     * Each tick is posted to the main thread with its second value fixed at post time.
     */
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
        // When no recording runs, a non-null callback is posted at once, so the caller still gets
        // onStop.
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

    /**
     * Root mean square of the signed little-endian samples: samples 100 and -100 give sqrt((10000
     * + 10000) / 2) = 100. An odd trailing byte is ignored.
     */
    private static int volumeOf(byte[] pcm, int length) {
        int count = length / 2;
        if (count == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < count; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            // The product is computed in int; the largest square, 32768² = 1073741824, still fits.
            sum += sample * sample;
        }
        return (int) Math.sqrt(sum / count);
    }
}
