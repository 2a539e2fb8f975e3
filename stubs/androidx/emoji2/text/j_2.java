// Stand-in for emoji2's EmojiCompat.MetadataRepoLoader under the shrunk name the code uses (j_2):
// a(callback) loads the emoji metadata and reports to the callback.
package androidx.emoji2.text;

public interface j_2 {
    void a(l_2 callback);
}
