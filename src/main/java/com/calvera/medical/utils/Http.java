/*
 * Posts a news id to the news server and renders the returned HTML in the given WebView, or shows
 * a network-check toast when the request fails.
 */
package com.calvera.medical.utils;

import android.webkit.WebView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayInputStream;

public class Http {
	private HttpUtils utils = new HttpUtils();

	ByteArrayInputStream tInputStringStream = null;

	public void httpPost(final WebView wb_news, String id) {

		RequestParams params = new RequestParams();

		params.addBodyParameter("news_id", id);
		System.out.println("*****************" + id);

		// The base address comes from the app.server system property, with a built-in default, and
		// the content path is appended to it.
		utils.send(HttpRequest.HttpMethod.POST,

		System.getProperty("app.server", "http://www.news-server.example/") + "index.php/Home/Index/newsContent.shtml", params,

		new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				System.out.println(responseInfo.result + "一++++++++++++++++++");

				// The response body is loaded as UTF-8 HTML text with no base URL.
				wb_news.loadDataWithBaseURL(null, responseInfo.result,
						"text/html", "UTF-8", null);

			}

			@Override
			public void onFailure(HttpException error, String msg) {

				error.printStackTrace();

				Toast.makeText(wb_news.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();

			}

		});

	}

}
