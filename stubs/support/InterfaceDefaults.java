// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package support;

import org.json.JSONException;
import org.json.JSONObject;

import templatemodel.TemplateModel;
import templating.TemplateProvider;

/** Default bodies of interface methods. */
public final class InterfaceDefaults {
    private InterfaceDefaults() {
    }

    /** The provider's template of that id; a missing one is an error in the json that names it. */
    public static TemplateModel requireTemplate(TemplateProvider provider, String templateId, JSONObject json) {
        TemplateModel template = provider.get(templateId);
        if (template == null) {
            throw new RuntimeException(new JSONException("Template '" + templateId + "' is missing in " + json));
        }
        return template;
    }
}
