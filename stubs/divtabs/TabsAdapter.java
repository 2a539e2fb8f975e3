// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package divtabs;

import expressions.ExpressionResolver;
import pager.PagerView;

/** Binds tab items to their pager and hands tab clicks to the action binder. */
public final class TabsAdapter {
    public ClickHandler clickHandler;
    public PagerView pager;

    public static final class ClickHandler {
        public BindingContext bindingContext;
        public ActionBinder actionBinder;
    }

    /** The view being bound and the resolver of its expressions. */
    public static final class BindingContext {
        public Object divView;
        public ExpressionResolver resolver;
    }

    public interface ActionBinder {
        void handleAction(Object divView, ExpressionResolver resolver, TabItem.Action action, String reason,
                          Object extra, Object actionHandler);
    }
}
