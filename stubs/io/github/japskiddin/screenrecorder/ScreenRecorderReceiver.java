package io.github.japskiddin.screenrecorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Stand-in for the screen recorder library's receiver of a ScreenRecorder: it hands the service's
 * started and stopped reports to the recorder's listener (third), if it still has one.
 */
public class ScreenRecorderReceiver extends ResultReceiver {
    private final ScreenRecorder recorder;

    public ScreenRecorderReceiver(ScreenRecorder recorder, Handler handler) {
        super(handler);
        this.recorder = recorder;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle data) {
        ScreenRecorderListener listener = (ScreenRecorderListener) recorder.third;
        if (listener == null) {
            return;
        }
        if (resultCode == ScreenRecorderService.RESULT_STARTED) {
            listener.onRecordingStarted();
        } else {
            listener.onRecordingStopped(data.getString(ScreenRecorderService.EXTRA_OUTPUT_PATH));
        }
    }
}
