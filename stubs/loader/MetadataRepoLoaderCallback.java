// Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback: hears that the emoji metadata
// could not be loaded.
package loader;

public interface MetadataRepoLoaderCallback {
    void onFailed(Throwable throwable);
}
