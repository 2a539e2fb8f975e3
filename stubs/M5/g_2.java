// Stand-in for kotlinx.serialization's SerialDescriptor (shrunk name M5.g_2).
package M5;

/** Describes the shape of a serialized value. */
public interface g_2 {
}
