// Stand-in for the Tencent X5 web core (com.tencent.smtt, tbssdk; not served by any registry): hands on
// to Android's own web view classes. Only the members the app calls.
package com.tencent.smtt.sdk;

/**
 * The settings of a WebView: each one is handed on to the system view's settings. The settings the
 * system no longer has (password saving, app cache, plugins) are kept here only.
 */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;

    public enum PluginState {ON, ON_DEMAND, OFF}

    public enum LayoutAlgorithm {NORMAL, SINGLE_COLUMN, NARROW_COLUMNS}

    private final android.webkit.WebSettings s;
    private boolean savePassword;
    private PluginState pluginState = PluginState.OFF;

    WebSettings(android.webkit.WebSettings settings) {
        this.s = settings;
    }

    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public void setJavaScriptEnabled(boolean flag) { s.setJavaScriptEnabled(flag); }

    public void setSupportZoom(boolean support) { s.setSupportZoom(support); }

    public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }
    public void setBuiltInZoomControls(boolean enabled) { s.setBuiltInZoomControls(enabled); }

    public boolean getDisplayZoomControls() { return s.getDisplayZoomControls(); }
    public void setDisplayZoomControls(boolean enabled) { s.setDisplayZoomControls(enabled); }

    public boolean getSavePassword() { return savePassword; }
    public void setSavePassword(boolean save) { savePassword = save; }

    public int getCacheMode() { return s.getCacheMode(); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }

    public void setSupportMultipleWindows(boolean support) { s.setSupportMultipleWindows(support); }

    public boolean getBlockNetworkImage() { return s.getBlockNetworkImage(); }
    public void setBlockNetworkImage(boolean flag) { s.setBlockNetworkImage(flag); }

    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }
    public void setAllowFileAccess(boolean allow) { s.setAllowFileAccess(allow); }

    public boolean getJavaScriptCanOpenWindowsAutomatically() { return s.getJavaScriptCanOpenWindowsAutomatically(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { s.setJavaScriptCanOpenWindowsAutomatically(flag); }

    @SuppressWarnings("deprecation")
    public void setAllowFileAccessFromFileURLs(boolean flag) { s.setAllowFileAccessFromFileURLs(flag); }

    @SuppressWarnings("deprecation")
    public void setAllowUniversalAccessFromFileURLs(boolean flag) { s.setAllowUniversalAccessFromFileURLs(flag); }

    public boolean getLoadWithOverviewMode() { return s.getLoadWithOverviewMode(); }
    public void setLoadWithOverviewMode(boolean overview) { s.setLoadWithOverviewMode(overview); }

    public void setUseWideViewPort(boolean use) { s.setUseWideViewPort(use); }

    public void setLayoutAlgorithm(LayoutAlgorithm l) { s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name())); }

    public void setGeolocationEnabled(boolean flag) { s.setGeolocationEnabled(flag); }

    public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }
    public void setDomStorageEnabled(boolean flag) { s.setDomStorageEnabled(flag); }

    /** The app cache is gone from the system web view: nothing to set. */
    public void setAppCacheMaxSize(long appCacheMaxSize) { }

    /** The app cache is gone from the system web view: nothing to set. */
    public void setAppCacheEnabled(boolean flag) { }

    public void setNeedInitialFocus(boolean flag) { s.setNeedInitialFocus(flag); }

    public String getDefaultTextEncodingName() { return s.getDefaultTextEncodingName(); }
    public void setDefaultTextEncodingName(String encoding) { s.setDefaultTextEncodingName(encoding); }

    public int getTextZoom() { return s.getTextZoom(); }
    public void setTextZoom(int textZoom) { s.setTextZoom(textZoom); }

    public PluginState getPluginState() { return pluginState; }
    public void setPluginState(PluginState state) { pluginState = state; }

    public int getMixedContentMode() { return s.getMixedContentMode(); }
    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }

    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }
}
