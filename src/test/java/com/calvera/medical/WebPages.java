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
 * client when a page has loaded, and a tap on a link asks the client first, then loads the link
 * and tells the client again. Pages are read from their server as the WebView would. (Robolectric
 * keeps no page address apart from the last URL loaded, which may be a "javascript:" call, so the
 * page shown is named by the test.)
 */
public final class WebPages {
    private WebPages() {}

    /** The page at this address, which the WebView loaded, has finished loading. */
    public static void finished(WebView web, String page) {
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
    }

    /** The page at this address, as its server sends it. */
    public static Document read(String page) throws Exception {
        return Jsoup.parse(new URL(page), 5000);
    }

    /** Taps the link with this text in the page shown; returns the link's address. */
    public static String tap(WebView web, String page, String text) throws Exception {
        for (Element a : read(page).getElementsByTag("a")) {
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
        throw new IllegalStateException("no link \"" + text + "\" in " + page);
    }
}
