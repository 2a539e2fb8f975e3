package M5;

/** Describes the shape of a serialized value. */
public interface g_2 {
}
