/*
 * Wraps MediaRecorder, an MP3Recorder and MediaPlayer behind one shared instance, so recording and
 * playback share the current file name, source and player. Recording goes either through
 * MediaRecorder (set up by initMediaRecorder, then started by startM4aRecord, chosen through the
 * static type) or through MP3Recorder, whose start is posted to mHandler. Playback has two paths:
 * startPlay prepares on a plain thread and reports through AudioPlayCallback, while startplayAsync
 * prepares in an AsyncTask and reports through OnMediaSuccessCallBack and OnPlayCompletion; both
 * replace mMediaPlayer and clear it through resetPlayer once that player is released.
 */
package com.talmelia.app.modules.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.utils.ThreadUtils;
import com.talmelia.app.web.MusicPlayJSInterface;
import com.valrato.toollib.android.util.DirectoryUtil;
import com.valrato.toollib.android.util.FileUtil;
import com.valrato.toollib.android.util.MD5;

import java.io.File;
import java.io.IOException;

public class MediaRecorderHelper {

    private static final String TAG = "MediaRecorderHelper";
    /**
     * Set once by getInstance and never cleared, so the first caller's context fixes folderPath
     * for the life of the process.
     */
    private static MediaRecorderHelper mInstance;

    /**
     * Cleared by resetPlayer whenever the player is released through the completion, error or stop
     * paths.
     */
    public PlayInfo mPlayInfo;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;
    private Thread mThread;
    /**
     * Last source given to startPlay or startplayAsync; null again after resetPlayer.
     */
    private String mSource;
    /**
     * Read by startPlayForHuawei, which calls endsWith on it, so it must be non-null before that
     * runs.
     */
    public static String playUrl;

    /*
     * mp3 录音模块
     */
    private MP3Recorder mp3Recorder; //MP3录音
    private boolean isRecording = false;
    private boolean isPlaying = false;

    private Context mContext;
    //路径的保存
    private String fileName;
    private String folderPath;
    private File mFile;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton, so
     * that thread must have one.
     */
    private Handler mHandler = new Handler();

    private boolean isPause = false;
    /**
     * Buffering percent, 0 to 100, written by the buffering listener that startplayAsync's task
     * installs.
     */
    private int secondProgress;
    private AudioPlayCallback mAudioPlayCallback;
    public static final int RECORD_M4A = 1;
    public static final int RECORD_MP3 = 3;
    private WebView mWvMainPlay;

    /**
     * Selects the recorder for startRecord and getAmplitude: RECORD_M4A uses MediaRecorder,
     * RECORD_MP3 uses MP3Recorder, and any other value makes startRecord start nothing and
     * getAmplitude return 0.
     */
    private static int type;

    private MediaRecorderHelper(Context context) {
        // Keeping the application context means the singleton holds no reference to an activity
        // passed by the first caller.
        mContext = context.getApplicationContext();
        folderPath = DirectoryUtil.getCacheDirectory(mContext, Environment.DIRECTORY_MUSIC).getAbsolutePath();
    }


    /**
     * Double-checked creation; once the instance exists, the context passed by later callers is
     * ignored.
     */
    public static MediaRecorderHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MediaRecorderHelper.class) {
                if (mInstance == null) {
                    mInstance = new MediaRecorderHelper(context);
                }
            }
        }
        return mInstance;
    }


    /**
     * Free space is counted in whole megabytes, rounded down, and must be strictly greater than
     * sizeMb. Example: 2560 free blocks of 4096 bytes give 10485760 bytes, which is 10 MB, so
     * sizeMb 10 returns false and sizeMb 9 returns true. It returns false when external storage is
     * not mounted.
     */
    public static boolean isAvailableSpace(int sizeMb) {
        Log.i("environ", " state ----- " + Environment.getExternalStorageState());
        boolean available = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            long availableSpare = (blocks * blockSize) / (1024 * 1024);
            Log.i(TAG, "availableSpare: ----- " + availableSpare + "MB");
            if (availableSpare > sizeMb) {
                available = true;
            }
        }
        return available;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public PlayInfo getmPlayInfo() {
        return mPlayInfo;
    }

    public void setmPlayInfo(PlayInfo mPlayInfo) {
        this.mPlayInfo = mPlayInfo;
    }

    /**
     * Releases any previous recorder without stopping it, then configures a new one; the caller
     * must still prepare and start it, as startM4aRecord does.
     */
    public MediaRecorder initMediaRecorder(int format) {

        if (mMediaRecorder != null) {
            mMediaRecorder.release();
        }
        mMediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then encoder, then the
        // other parameters and the output file, all before prepare.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // Format 2 gives AMR_NB in an .amr file, RECORD_M4A gives HE-AAC in .m4a, and any other
        // value gives plain AAC in .m4a.
        if (format == 2) {
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            fileName = MD5.md5(System.currentTimeMillis() + "") + ".amr";
        } else if (format == RECORD_M4A) {
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            fileName = MD5.md5(System.currentTimeMillis() + "") + ".m4a";
        } else {
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            fileName = MD5.md5(System.currentTimeMillis() + "") + ".m4a";
        }
        // Capped at 180 seconds; a listener set through setOnRecordInfo is told when the cap is
        // reached.
        mMediaRecorder.setMaxDuration(180 * 1000);

        // 16 kHz, mono.
        mMediaRecorder.setAudioSamplingRate(16000);
        mMediaRecorder.setAudioChannels(1);

        //获取输出的文件夹和文件名与文件名
        // The file gets a path of its own, so folderPath stays the MP3 recordings' folder.
        File outputFile = new File(AppUtils.getCeceFilePath(fileName));
        mMediaRecorder.setOutputFile(outputFile.getAbsolutePath());
        return mMediaRecorder;
    }

    public void startRecord() throws Exception {
        //同一个介面的切换音频模式
        Log.i("testmp3", "record type: ----- " + type + " ----- " + folderPath);
        // The error listener is attached only after startM4aRecord returns, so if prepare or start
        // throws, no listener is set.
        if (type == RECORD_M4A) {
            initMediaRecorder(RECORD_M4A);
            startM4aRecord();
            Log.i("testmp3", "record type: ----- " + type + " ----- " + folderPath);
            setOnRecordError(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.i(TAG, "onError what: ----- " + what + " ----- extra: -----" + extra);
                }
            });
        } else if (type == RECORD_MP3) {
            //MP3的录音
            startMp3Record(null);
        }

    }


    /**
     * Every call makes a new timestamp-named file and a new MP3Recorder. Starting is posted to
     * mHandler, so it runs on the looper thread that built this singleton, after the current
     * message. An IOException from start reaches the callback as onCancel(0).
     */
    public void startMp3Record(final AudioRecordCallback callback) {

        // newFile also updates fileName and mFile, so getFile and getQinuiFileName point at the
        // new recording even before its posted start runs.
        mFile = newFile();
        mp3Recorder = new MP3Recorder(mFile);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The MP3 cap is 240 seconds, longer than the 180 seconds used for
                    // MediaRecorder.
                    mp3Recorder.setMaxDuration(240 * 1000L, callback);
                    mp3Recorder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onCancel(0);
                    }
                }
            }
        });
    }

    /**
     * If an MP3 recording is running, it is stopped first and the new one starts 200 ms after the
     * stop callback; otherwise it starts at once through startMp3Record.
     */
    public void startMp3RecordNow(final AudioRecordCallback callback) {
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            stopMp3RecordNow(new StopRecordCallback() {
                @Override
                public void onStop() {
                    // postDelayed uses the same mHandler, so the restart lands on the singleton's
                    // looper thread whatever thread calls onStop.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMp3Record(callback);
                        }
                    }, 200);
                }
            });
        } else {
            startMp3Record(callback);
        }
    }

    /**
     * The name is the MD5 of the current millisecond plus a fixed suffix, so two calls in the same
     * millisecond give the same path inside folderPath.
     */
    private File newFile() {
        fileName = MD5.md5(System.currentTimeMillis() + "-android-tarot") + ".mp3";
        mFile = new File(folderPath, fileName);
        Log.i(getClass().getSimpleName(), "newFile= " + mFile.getAbsolutePath());
        return mFile;
    }

    /**
     * Stops without a completion callback; stopMp3RecordNow is the variant that reports when the
     * stop has finished.
     */
    public void stopMp3Record() {
        if (mp3Recorder != null) {
            mp3Recorder.stop(null);
            mp3Recorder = null;
        }
        if (mHandler != null) {
            // Removing every pending message also drops a start still queued by startMp3Record and
            // a delayed restart from startMp3RecordNow.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void stopMp3RecordNow(StopRecordCallback callback) {
        if (mp3Recorder != null) {
            mp3Recorder.stop(callback);
            mp3Recorder = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Applies only to the current MediaRecorder and does nothing when none exists; a later
     * initMediaRecorder creates a new recorder without this listener.
     */
    public void setOnRecordError(MediaRecorder.OnErrorListener listener) {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(listener);
        }
    }

    public void setOnRecordInfo(MediaRecorder.OnInfoListener listener) {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnInfoListener(listener);
        }
    }

    /**
     * Set only by the MP3 path through newFile; the file written by MediaRecorder is not tracked
     * here.
     */
    public File getFile() {
        return mFile;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getQinuiFileName() {
        return fileName;
    }

    /**
     * Prepares and starts the recorder made by initMediaRecorder; with no recorder it does nothing
     * and still returns true. prepare can throw IOException and start can throw
     * IllegalStateException, and both reach the caller.
     */
    public boolean startM4aRecord() throws IOException {

        if (mMediaRecorder != null) {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
            return true;
        }
        return true;
    }

    /**
     * For M4A this is MediaRecorder's peak since the previous call; for MP3 it is whatever
     * MP3Recorder reports, so the two scales may differ.
     */
    public int getAmplitude() {
        if (type == RECORD_M4A) {
            if (mMediaRecorder != null) {
                return mMediaRecorder.getMaxAmplitude();
            }
        } else if (type == RECORD_MP3) {
            return mp3Recorder.getRealVolume();
        }

        return 0;
    }

    public String getSource() {
        return mSource;
    }

    public void setmSource(String mSource) {
        this.mSource = mSource;
    }

    /**
     * Stops and releases any current player, which fires onCancel on the old callback before the
     * new callback is stored. The player is then prepared synchronously on a fresh background
     * thread, and playback begins in onPrepared. A failed prepare reaches the callback's onError.
     */
    public MediaPlayer startPlay(final String source, final AudioPlayCallback audioPlayCallback) {
        stopPlay();
        mAudioPlayCallback = audioPlayCallback;
        mSource = source;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("wehSocket", "onPrepared ");
                // onStart runs before isPlaying is set and before start, so isPlaying still reads
                // false inside it.
                if (mAudioPlayCallback != null) {
                    mAudioPlayCallback.onStart();
                }
                isPlaying = true;
                mp.start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("wehSocket", "onCompletion ");
                isPlaying = false;
                // Release and resetPlayer run before onEnd, so inside onEnd mMediaPlayer, mSource
                // and mPlayInfo are already null.
                mp.release();
                resetPlayer();
                if (mAudioPlayCallback != null) {
                    mAudioPlayCallback.onEnd();
                }
            }
        });
        final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("wehSocket", "onError ");
                isPlaying = false;
                // Same clean-up as completion; this also runs through postPlayError when prepare
                // throws.
                mp.release();
                resetPlayer();
                if (mAudioPlayCallback != null) {
                    mAudioPlayCallback.onError();
                }
                return false;
            }
        };
        mMediaPlayer.setOnErrorListener(errorListener);

        // The worker keeps this local reference, so it prepares the player made here even if
        // mMediaPlayer is replaced later.
        final MediaPlayer player = mMediaPlayer;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("wehSocket", "runnable  run");
                    if (player != null) {
                        player.reset();
                        player.setDataSource(source);
                        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                Log.i(TAG, "what: " + what + " extra: " + extra);
                                Log.i("wehSocket", "setOnInfoListener what: " + what + " extra: " + extra);
                                return false;
                            }
                        });
                        // Blocks the worker thread until the source is ready; onPrepared is then
                        // delivered on the looper of the thread that created the player, or on the
                        // main looper if that thread has none.
                        player.prepare();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Log.i("wehSocket", "IllegalArgumentException");
                    Log.i(TAG, "IllegalArgumentException " + e.toString());
                    postPlayError(player, errorListener);
                } catch (IllegalStateException e) {
                    Log.i("wehSocket", "IllegalStateException");
                    Log.i(TAG, "IllegalStateException " + e.toString());
                    e.printStackTrace();
                    postPlayError(player, errorListener);
                } catch (IOException e) {
                    Log.i("wehSocket", "IOException");
                    Log.i(TAG, "IOException " + e.toString());
                    e.printStackTrace();
                    postPlayError(player, errorListener);
                }
            }
        };
        // interrupt() does not cancel a blocking prepare(). The old thread keeps to its own player,
        // and its failure is not reported once that player has been released or replaced.
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread(runnable);
        mThread.start();
        return mMediaPlayer;
    }

    /**
     * On the main thread, hands the player whose prepare failed to its error listener, unless
     * stopPlay or a newer startPlay has already released it.
     */
    private void postPlayError(final MediaPlayer player, final MediaPlayer.OnErrorListener errorListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (player == mMediaPlayer) {
                    errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        });
    }

    /**
     * Unlike startPlay, this does not call stopPlay first, so the old callback gets no onCancel.
     * The callback's onSuccess runs after prepare, and only if prepare succeeded.
     */
    public MediaPlayer startplayAsync(Context context, String source, boolean isBuy, OnMediaSuccessCallBack callBack, final OnPlayCompletion completionListener) {
        mSource = source;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPlaying = true;
                mp.start();
            }
        });
        // The player is released and playCompletion is called before stopPlay, so
        // completionListener must not be null; stopPlay also fires onCancel on any callback left
        // by an earlier startPlay.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i(TAG, "onCompletion mp release");
                isPlaying = false;
                mp.release();
                completionListener.playCompletion();
                stopPlay();
            }
        });
        // Must come after mMediaPlayer is assigned, because MediaAsync captures that field when it
        // is built.
        new MediaAsync(context, source, isBuy, callBack).execute();

        return mMediaPlayer;
    }

    public int getSecondProgress() {
        return secondProgress;
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = secondProgress;
    }

    //播放完毕回调
    public interface OnPlayCompletion {
        void playCompletion();
    }

    /**
     * Runs reset/setDataSource/prepare off the main thread, on the player that was current when
     * it was made. Buffering percent (0-100) goes into secondProgress. The fields context and
     * isBuy are stored but not read.
     */
    private class MediaAsync extends AsyncTask<Void, Void, Void> {
        private String source;
        private OnMediaSuccessCallBack callBack;
        private Context mContext;
        private boolean isBuy;
        /**
         * Captured at construction, so a later replacement of mMediaPlayer does not redirect this
         * task.
         */
        private final MediaPlayer player = mMediaPlayer;
        private boolean prepared;

        public MediaAsync(Context context, String source, boolean isBuy, OnMediaSuccessCallBack callBack) {
            this.source = source;
            this.callBack = callBack;
            this.mContext = context;
            this.isBuy = isBuy;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (player != null) {
                    player.reset();
                    // With an empty source no data source is set, prepare then throws
                    // IllegalStateException from the idle state, and prepared stays false.
                    if (!TextUtils.isEmpty(source)) {
                        player.setDataSource(source);
                    }
                    player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            // Runs on the player's event thread, not on this background thread.
                            secondProgress = percent;
                        }
                    });
                    player.prepare();
                    // Reached only when prepare returns without throwing.
                    prepared = true;
                }


            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.i(TAG, "IllegalArgumentException -----" + e.toString());
            } catch (IllegalStateException e) {
                Log.i(TAG, "IllegalStateException -----" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                Log.i(TAG, "IllegalStateException -----" + e.toString());
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread. It fires only when prepare succeeded, and callBack must not
            // be null.
            if (prepared) {
                callBack.onSuccess();
            }
        }
    }


    /**
     * Changes mSource only; the player is not touched.
     */
    private void saveMedia(String url) {

        mSource = url;
    }


    /**
     * Same effect as setOnPlayBufferUpdate; it replaces the buffering listener on the current
     * player, and since MediaAsync installs its own in the background, whichever is set last wins.
     */
    public void setOnBufferListener(MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        }
    }

    /**
     * For a player from startPlay this replaces the listener the player calls, but postPlayError
     * still calls the original listener captured there.
     */
    public void setOnPlayError(MediaPlayer.OnErrorListener onErrorListener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnErrorListener(onErrorListener);
        }
    }

    public void setOnPlayBufferUpdate(MediaPlayer.OnBufferingUpdateListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    /**
     * 0 when there is no player.
     */
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        //防止除数出现0
        return 1;
    }

    /**
     * Seeks to the given position in milliseconds.
     */
    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    /**
     * 音频进度条的当前进度
     *
     * @param maxProgress 进度条最大的进度
     * @return 当前进度
     */
    public int getNowPosition(int maxProgress) {
        // Scales the position to a bar of maxProgress steps. Example: maxProgress 100, position
        // 30000 ms and duration 120000 ms give 25; with no player it is 0 / 1, which is 0.
        return (int) (maxProgress * 1.0 * getCurrentPosition() / getDuration());
    }

    /**
     * Percentage of the duration that now represents: now 30000 with a duration of 120000 gives
     * 25.
     */
    public int getMaxPosition(int now) {
        return (int) (now * 100.0 / getDuration());
    }


    /**
     * Always calls onCancel when a callback is set, even when nothing is playing. stop() is
     * attempted only while isPlaying, but release() always follows, and then nothing is playing.
     */
    public void stopPlay() {
        if (mAudioPlayCallback != null) {
            mAudioPlayCallback.onCancel();
            Log.i(TAG, "mAudioPlayCallback.onCancel();");
        }
        if (mMediaPlayer != null) {
            // Only stop() is guarded, so an exception from a player in an illegal state still lets
            // the release below run.
            try {
                if (isPlaying) {
                    mMediaPlayer.stop();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.i(TAG, "IllegalArgumentException " + e.toString());
            } catch (IllegalStateException e) {
                Log.i(TAG, "IllegalStateException " + e.toString());
                e.printStackTrace();
            }
            mMediaPlayer.release();
            isPlaying = false;
            // The callback itself is not cleared, so every later stopPlay fires onCancel on it
            // again.
            resetPlayer();
        }

    }

    /**
     * Drops references only; callers must release the player first, as every caller here does.
     * isPause is left as it is.
     */
    public void resetPlayer() {
        mPlayInfo = null;
        mSource = null;
        mMediaPlayer = null;
    }


    /**
     * Acts only while isPlaying; isPause then lets resumePlay restart the same player. Exceptions
     * from pause are printed and swallowed.
     */
    public void pausePlay() {

        try {
            if (mMediaPlayer != null && isPlaying) {
                mMediaPlayer.pause();
                isPause = true;
                isPlaying = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void resumePlay() {
        try {
            // Acts only after pausePlay; a stop or release in between leaves mMediaPlayer null, so
            // this then does nothing.
            if (mMediaPlayer != null && isPause) {
                isPause = false;
                mMediaPlayer.start();
                isPlaying = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface OnMediaSuccessCallBack {
        void onSuccess();
    }

    /**
     * Deletes the entries inside folderPath, the MP3 recordings' folder.
     */
    public void deleteCacheFiles() {
        // Only the direct entries are passed to FileUtil.deleteFile; the folder itself stays.
        if (folderPath != null) {
            File file = new File(folderPath);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    FileUtil.deleteFile(f);
                }
            }
        }
    }

    /**
     * Loads a generated page into mWvMainPlay and returns true only when Build.MANUFACTURER
     * matches the literal, ignoring case, and playUrl ends with "aac"; otherwise it returns false
     * and loads nothing. The page starts playUrl on load and calls ceceapp.isOver() when the audio
     * ends.
     */
    private boolean startPlayForHuawei() {

        MusicPlayJSInterface mpjsi = new MusicPlayJSInterface();
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            //华为手机
            if (playUrl.endsWith("aac")) {
                final String html = "<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "\t<meta charset=\"UTF-8\">\n" +
                        "\t<title>音乐播放</title>\n" +
                        "\n" +
                        "</head>\n" +
                        "<body onload=\"startPlay()\">\n" +
                        "\t<div class=\"J_audio\">\n" +
                        "\t\t<audio id=\"music\"  controls=\"controls\" style=\"width:100%;\" controlsList=\"nodownload\" onended=\"audioEnded()\">\n" +
                        "\t\t    <source src=\"" + playUrl + "\" type=\"audio/mp3\"/>\n" +
                        "\t\t    <source src=\"" + playUrl + "\" type=\"audio/ogg\"/>\n" +
                        "\t\t</audio>\n" +
                        "\t\t<span class=\"J_span\"></span>\t\t\t\n" +
                        "\t</div>\n" +
                        "\t\t<script type=\"text/javascript\">\n" +
                        "\t\t\tfunction audioEnded(){\n" +
                        "\t\t\t\tceceapp.isOver();\n" +
                        "\t\t\t}\n" +
                        "\n" +
                        "\t\t\tfunction startPlay(){\n" +
                        "\t\t\t\tvar audio = document.getElementById('music');\n" +
                        "\t\t\t\taudio.play();\n" +
                        "\t\t\t}\n" +
                        "\t\t</script>\n" +
                        "</body>\n" +
                        "</html>";
                // An empty page is loaded first, and each load is repeated through
                // VdsAgent.loadDataWithBaseURL.
                mWvMainPlay.loadDataWithBaseURL("about:blank", "", "text/html", "UTF-8", "");
                VdsAgent.loadDataWithBaseURL(mWvMainPlay, "about:blank", "", "text/html", "UTF-8", "");
                mWvMainPlay.getSettings().setJavaScriptEnabled(true);
                // Lets the page's onload handler call audio.play() without a user tap.
                mWvMainPlay.getSettings().setMediaPlaybackRequiresUserGesture(false);
                // Registers mpjsi under ceceapp, the name the page's script calls; it is added
                // before the page load so that page can see it.
                mWvMainPlay.addJavascriptInterface(mpjsi, "ceceapp");
                mWvMainPlay.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", "");
                VdsAgent.loadDataWithBaseURL(mWvMainPlay, "about:blank", html, "text/html", "UTF-8", "");
                // When playback finishes, the listener only writes a log line on the UI thread.
                mpjsi.setCustomPlayListener(new MusicPlayJSInterface.CustomPlayListener() {
                    @Override
                    public void playFinish() {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("uuuuuuuuuuuuuu", "onClick: ----- finish play");
                            }
                        });

                    }
                });
                return true;
            }
        }
        return false;
    }

}
