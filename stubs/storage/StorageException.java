// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package storage;

/** A storage operation that failed, with the data it was about. */
public class StorageException extends Exception {
    public final Object data;

    public StorageException(String message, Object data, Throwable cause) {
        super(message, cause);
        this.data = data;
    }
}
