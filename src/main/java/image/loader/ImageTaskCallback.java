/*
 * Receives the outcomes of image saving: cancellation, an error, or one saved item's index and
 * path.
 */
package image.loader;

public interface ImageTaskCallback {
    void onCancelled();

    void onError();

    void onItemSaved(int index, String path);
}
