package com.calvera.medical;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the stand-in slider captcha page does in a real WebView once the slider is through (its
 * script asks the page's server for a verify param and hands it to the app's bridge
 * window.testInterface.getVerifyResult). Robolectric's WebView runs no script, so this does the
 * same from outside: the page the WebView loaded, its "yzmverify" request, the registered bridge.
 */
public final class SliderPage {
    private SliderPage() {}

    /** Passes the slider in the page this WebView shows; returns the verify param. */
    public static String pass(WebView web) throws Exception {
        String page = shadowOf(web).getLastLoadedUrl();
        Object bridge = shadowOf(web).getJavascriptInterface("testInterface");
        if (page == null || bridge == null) {
            throw new IllegalStateException("no captcha page with its bridge in " + web);
        }
        String param;
        try (InputStream in = new URL(URI.create(page).resolve("yzmverify").toString()).openStream()) {
            param = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        bridge.getClass().getMethod("getVerifyResult", String.class).invoke(bridge, param);
        return param;
    }
}
