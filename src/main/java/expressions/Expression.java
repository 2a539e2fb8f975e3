package expressions;

/** A value of bound content, known once evaluated against a resolver. */
public interface Expression {
    Object evaluate(ExpressionResolver resolver);
}
