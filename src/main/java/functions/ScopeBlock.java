package functions;

/** The block a deep-recursive call runs. */
public interface ScopeBlock {
}
