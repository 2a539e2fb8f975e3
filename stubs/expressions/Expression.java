// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package expressions;

/** A value of bound content, known once evaluated against a resolver. */
public interface Expression {
    Object evaluate(ExpressionResolver resolver);
}
