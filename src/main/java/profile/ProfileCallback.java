package profile;

/** The pending answer of an identifier request. */
public interface ProfileCallback {
}
