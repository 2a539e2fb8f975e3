package templatemodel;

/** A parsed template of bound content. */
public interface TemplateModel {
}
