/*
 * Keeps link navigation inside the WebView this client is attached to.
 */
package app.billing;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadInWebViewClient extends WebViewClient {
    private LikePageDialogFragment owner;

    LoadInWebViewClient(LikePageDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Loading the URL here and returning true means the same WebView handles the link instead
        // of the system.
        view.loadUrl(url);
        return true;
    }
}
