// Stand-in for the Tencent X5 web core (com.tencent.smtt.sdk, tbssdk; not served by any registry).
// Like the real X5 WebView it is a FrameLayout; it holds Android's own android.webkit.WebView and hands
// every call on to it. Only the members the app calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import java.util.Map;

/**
 * Each X5 client set on it is wrapped in an adapter that turns the system view's callbacks into X5
 * ones with this view as the page. Only the callbacks the adapters override ever reach the X5
 * clients.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView mSystemWebView;
    private final WebSettings mSettings;
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSystemWebView = new SystemWebView(context);
        addView(mSystemWebView, new ViewGroup.LayoutParams(-1, -1));
        mSettings = new WebSettings(mSystemWebView.getSettings());
    }

    /** The system web view that does the work (the real X5 hands back its core view here). */
    public View getView() {
        return mSystemWebView;
    }

    /** Null: the stand-in runs on the system core, as X5 does when its own core is not loaded. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client;
        mSystemWebView.setWebViewClient(client == null ? null : new ClientAdapter(client));
    }

    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebChromeClient = client;
        mSystemWebView.setWebChromeClient(client == null ? null : new ChromeAdapter(client));
    }

    public WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    public void addJavascriptInterface(Object object, String name) {
        mSystemWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mSystemWebView.removeJavascriptInterface(name);
    }

    public void loadUrl(String url) {
        mSystemWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mSystemWebView.loadUrl(url, additionalHttpHeaders);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mSystemWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mSystemWebView.evaluateJavascript(script, resultCallback == null ? null : resultCallback::onReceiveValue);
    }

    public String getUrl() {
        return mSystemWebView.getUrl();
    }

    public String getTitle() {
        return mSystemWebView.getTitle();
    }

    public void reload() {
        mSystemWebView.reload();
    }

    public boolean canGoBack() {
        return mSystemWebView.canGoBack();
    }

    public void goBack() {
        mSystemWebView.goBack();
    }

    public void stopLoading() {
        mSystemWebView.stopLoading();
    }

    public void setInitialScale(int scaleInPercent) {
        mSystemWebView.setInitialScale(scaleInPercent);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mSystemWebView.canScrollVertically(direction);
    }

    @Override
    public void setLayerType(int layerType, android.graphics.Paint paint) {
        super.setLayerType(layerType, paint);
        mSystemWebView.setLayerType(layerType, paint);
    }

    public void destroy() {
        mSystemWebView.destroy();
    }

    /** The X5 form of WebView.WebViewTransport: hands a new window's view back to the core. */
    public class WebViewTransport {
        private WebView mWebview;

        public synchronized void setWebView(WebView webview) {
            mWebview = webview;
        }

        public synchronized WebView getWebView() {
            return mWebview;
        }
    }

    /** The system view; its scrolling is reported as the X5 view's own, as X5 does. */
    private class SystemWebView extends android.webkit.WebView {
        SystemWebView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            WebView.this.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /** Hands the system client's calls to the X5 client with this view as the page. */
    private class ClientAdapter extends android.webkit.WebViewClient {
        private final WebViewClient client;

        ClientAdapter(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                client.onReceivedError(WebView.this, error.getErrorCode(),
                        String.valueOf(error.getDescription()), request.getUrl().toString());
            }
        }

        @Override
        public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
            client.onScaleChanged(WebView.this, oldScale, newScale);
        }
    }

    /** Hands the system chrome client's calls to the X5 chrome client. */
    private class ChromeAdapter extends android.webkit.WebChromeClient {
        private final WebChromeClient client;

        ChromeAdapter(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            client.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            client.onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
            return client.onConsoleMessage(new com.tencent.smtt.export.external.interfaces.ConsoleMessage(
                    consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber()));
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return client.onShowFileChooser(WebView.this, filePathCallback::onReceiveValue,
                    new WebChromeClient.FileChooserParams(fileChooserParams));
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The X5 client fills an X5 transport; its view's system core goes to the system transport.
            final android.webkit.WebView.WebViewTransport systemTransport = (android.webkit.WebView.WebViewTransport) resultMsg.obj;
            final WebViewTransport transport = new WebViewTransport();
            android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
            // Nothing reaches the system transport until the X5 client sends x5Msg. This callback
            // then passes on the system view inside the X5 view the client supplied, or null, and
            // only after that sends resultMsg.
            Message x5Msg = Message.obtain(handler, () -> {
                WebView created = transport.getWebView();
                systemTransport.setWebView(created == null ? null : (android.webkit.WebView) created.getView());
                resultMsg.sendToTarget();
            });
            x5Msg.obj = transport;
            return client.onCreateWindow(WebView.this, isDialog, isUserGesture, x5Msg);
        }
    }
}
