// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package templatemodel;

/** A parsed template of bound content. */
public interface TemplateModel {
}
