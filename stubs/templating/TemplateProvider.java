// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package templating;

import org.json.JSONObject;

import templatemodel.TemplateModel;

/** Gives parsed templates by id. */
public interface TemplateProvider {
    TemplateModel get(String templateId);

    TemplateModel requireTemplate(String templateId, JSONObject json);
}
