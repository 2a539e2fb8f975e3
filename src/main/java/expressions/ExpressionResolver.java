package expressions;

/** Gives the values of the expressions of bound content. */
public interface ExpressionResolver {
}
