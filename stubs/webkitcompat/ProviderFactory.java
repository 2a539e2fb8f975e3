// Stand-in for AndroidX WebKit's internal WebViewProviderFactory, under the name TaggedHolder implements.
package webkitcompat;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** AndroidX WebKit's factory of the WebView support library's interfaces. */
public interface ProviderFactory {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String[] getFeatureNames();

    StaticsBoundaryInterface getStatics();
}
