package templating;

import org.json.JSONObject;

import templatemodel.TemplateModel;

/** Gives parsed templates by id. */
public interface TemplateProvider {
    TemplateModel get(String templateId);

    TemplateModel requireTemplate(String templateId, JSONObject json);
}
