// Stand-in for AndroidX core's FontProvider query wrapper, which the served core keeps private.
package fontprovider;

/** Something holding a resource until closed. */
public interface ReleasableWrapper {
    void close();
}
