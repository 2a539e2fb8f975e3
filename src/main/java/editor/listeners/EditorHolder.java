package editor.listeners;

/**
 * What the editor's bottom panel hands its clicks to: the holder of the ImageEditor
 * (app.holder.TaggedHolder of kind 8), whose delegate is the editor.
 */
public interface EditorHolder {
}
