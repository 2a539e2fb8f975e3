/*
 * Hosts a frame list. The constructor inflates the frame layout, requires a RecyclerView child,
 * and builds a FrameAdapter whose flag comes from the config's framesUnlocked value. A static list
 * holds the twelve frame constants in order 1 to 12 and is shared by every instance. hide() takes
 * the picker off screen and detaches the adapter.
 */
package albetra.image_editor.widget.frames_picker;

import config.AppConfig;

import host.PickerHost;

import frames.FrameAdapter;
import frames.FramesPickerListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import albetra.image_editor.R;

import views.ViewLookup;

import databinding.FramesPickerBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FramesPicker extends FrameLayout {
    public static final FrameList frames;

    static {
        frames = new FrameList();
        frames.add(EditorFrame.FRAME_1);
        frames.add(EditorFrame.FRAME_2);
        frames.add(EditorFrame.FRAME_3);
        frames.add(EditorFrame.FRAME_4);
        frames.add(EditorFrame.FRAME_5);
        frames.add(EditorFrame.FRAME_6);
        frames.add(EditorFrame.FRAME_7);
        frames.add(EditorFrame.FRAME_8);
        frames.add(EditorFrame.FRAME_9);
        frames.add(EditorFrame.FRAME_10);
        frames.add(EditorFrame.FRAME_11);
        frames.add(EditorFrame.FRAME_12);
    }

    public final FramesPickerBinding binding;
    public final FrameAdapter adapter;

    public FramesPickerListener listener;

    public FramesPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs, -1);

        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        final View root = inflater.inflate(R.layout.view_frame_picker, this, false);
        this.addView(root);

        // Construction fails at once when the RecyclerView is absent, naming the id in the
        // message.
        final RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(2131296945, root);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131296945)));
        }
        final LinearLayout layout = (LinearLayout) root;
        this.binding = new FramesPickerBinding(recyclerView);

        final boolean frameLabels = AppConfig.getInstance(getContext()).framesUnlocked;
        final PickerHost hideCallback = new PickerHost(8, this);

        this.adapter = new FrameAdapter(frameLabels, hideCallback);
    }

    /**
     * Calling hide() on a picker that is already GONE returns without touching the adapter;
     * otherwise the RecyclerView's adapter is set to null after hiding.
     */
    public final void hide() {
        if (this.getVisibility() == View.GONE) return;
        this.setVisibility(View.GONE);
        binding.recyclerView.setAdapter(null);
    }

    public void setListener(final FramesPickerListener listener) {
        this.listener = listener;
    }

    /**
     * SOURCE retention drops the annotation from compiled classes. Its int fields are still
     * compile-time constants, implicitly public static final, and are copied into the code that
     * uses them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface EditorFrame {
        int FRAME_1 = 1;
        int FRAME_2 = 2;
        int FRAME_3 = 3;
        int FRAME_4 = 4;
        int FRAME_5 = 5;
        int FRAME_6 = 6;
        int FRAME_7 = 7;
        int FRAME_8 = 8;
        int FRAME_9 = 9;
        int FRAME_10 = 10;
        int FRAME_11 = 11;
        int FRAME_12 = 12;
    }
}
