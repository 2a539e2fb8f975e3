package io.github.japskiddin.screenrecorder;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

/**
 * Stand-in for the screen recorder library's ScreenRecorder, with the field names the code uses
 * (the app's holders.CompositeHolder is this class merged with other roles): first is the
 * receiver that the service reports to (a ScreenRecorderReceiver), second the Context, third
 * the ScreenRecorderListener that the receiver hands the events to.
 */
public class ScreenRecorder {
    public Object first;
    public Object second;
    public Object third;

    /** Whether the recording service runs. */
    public boolean isActive() {
        return ScreenRecorderService.running;
    }

    /**
     * Starts recording with the screen-capture grant (the result of the capture request), which
     * the stand-in service, capturing nothing, does not need.
     */
    public void start(int resultCode, Intent data) {
        Context context = (Context) second;
        context.startService(new Intent(context, ScreenRecorderService.class)
                .setAction(ScreenRecorderService.ACTION_START)
                .putExtra(ScreenRecorderService.EXTRA_BUNDLED_LISTENER, (ResultReceiver) first));
    }
}
