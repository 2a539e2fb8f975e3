package io.github.japskiddin.screenrecorder;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the screen recorder library's recording service. The screen cannot be captured
 * here, so the service only keeps the recording's place: ACTION_START creates the output video
 * file (left empty) and reports RESULT_STARTED to the ResultReceiver in EXTRA_BUNDLED_LISTENER;
 * ACTION_ATTACH_LISTENER hands the reports to a new receiver; stopping the service reports
 * RESULT_STOPPED with the file's path in EXTRA_OUTPUT_PATH.
 */
public class ScreenRecorderService extends Service {
    public static final String ACTION_START = "ACTION_START";
    public static final String EXTRA_BUNDLED_LISTENER = "EXTRA_BUNDLED_LISTENER";
    public static final String EXTRA_OUTPUT_PATH = "EXTRA_OUTPUT_PATH";
    public static final int RESULT_STARTED = 1;
    public static final int RESULT_STOPPED = 2;

    static boolean running;
    private ResultReceiver receiver;
    private File output;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        receiver = intent.getParcelableExtra(EXTRA_BUNDLED_LISTENER);
        if (ACTION_START.equals(intent.getAction()) && !running) {
            output = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "record_" + System.currentTimeMillis() + ".mp4");
            try {
                output.createNewFile();
            } catch (IOException e) {
                stopSelf();
                return START_NOT_STICKY;
            }
            running = true;
            receiver.send(RESULT_STARTED, null);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (running) {
            running = false;
            Bundle data = new Bundle();
            data.putString(EXTRA_OUTPUT_PATH, output.getPath());
            receiver.send(RESULT_STOPPED, data);
        }
        super.onDestroy();
    }
}
