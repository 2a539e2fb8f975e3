// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package expressions;

/** Gives the values of the expressions of bound content. */
public interface ExpressionResolver {
}
