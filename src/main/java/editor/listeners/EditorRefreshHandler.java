package editor.listeners;

import albetra.image_editor.widget.ImageEditorSettings;
import albetra.image_editor.widget.image_editor.ImageEditor;

import app.holder.TaggedHolder;
import app.editor.EditorUpdateListener;

/**
 * Sends refresh requests from the settings panels on to the editor preview. When no holder is set,
 * the call is dropped without notice.
 */
public final class EditorRefreshHandler implements RefreshCallback, EditorUpdateListener {

    public final ImageEditorSettings settings;

    public EditorRefreshHandler(ImageEditorSettings settings) {
        this.settings = settings;
    }

    @Override
    public void refresh() {
        EditorHolder holder = settings.listener;
        if (holder == null) return;

        TaggedHolder tagged = (TaggedHolder) holder;
        ((ImageEditor) tagged.delegate).updatePreview();
    }
}
