// Stand-in for emoji2's FontRequestEmojiCompatConfig: b the metadata loader (emoji2 keeps it
// private, and emoji2 is not served in a form usable here).
package androidx.emoji2.text;

public class FontRequestEmojiCompatConfig {
    public final Object b;

    public FontRequestEmojiCompatConfig(Object b) {
        this.b = b;
    }
}
