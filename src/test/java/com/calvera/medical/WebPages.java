package com.calvera.medical;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.net.URL;

/**
 * What a real WebView does with the pages it shows, which Robolectric's does not: it tells its
 * client when the page has loaded, and a tap on a link asks the client first, then loads the link
 * and tells the client again. The pages are read from the server as the WebView would.
 */
public final class WebPages {
    private WebPages() {}

    /** The page the WebView loaded has finished loading. */
    public static void finished(WebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** The page the WebView shows, as its server sends it. */
    public static Document shown(WebView web) throws Exception {
        return Jsoup.parse(new URL(shadowOf(web).getLastLoadedUrl()), 5000);
    }

    /** Taps the link with this text in the page shown; returns the link's address. */
    public static String tap(WebView web, String text) throws Exception {
        for (Element a : shown(web).getElementsByTag("a")) {
            if (a.text().equals(text)) {
                String url = a.attr("abs:href");
                WebViewClient client = shadowOf(web).getWebViewClient();
                if (!client.shouldOverrideUrlLoading(web, url)) {
                    web.loadUrl(url);
                    client.onPageFinished(web, url);
                }
                return url;
            }
        }
        throw new IllegalStateException("no link \"" + text + "\" in " + shadowOf(web).getLastLoadedUrl());
    }
}
