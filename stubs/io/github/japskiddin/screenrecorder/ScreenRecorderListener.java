package io.github.japskiddin.screenrecorder;

/** Stand-in for the screen recorder library's listener of recording events (see ScreenRecorderService). */
public interface ScreenRecorderListener {
    void onRecordingStarted();

    void onRecordingStopped(String outputPath);
}
