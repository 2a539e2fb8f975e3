package fontprovider;

/** Something holding a resource until closed. */
public interface ReleasableWrapper {
    void close();
}
