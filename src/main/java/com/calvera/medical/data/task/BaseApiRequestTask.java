/*
 * Base for API calls that turns a Bundle of string parameters into an HTTP request and checks the
 * server's status block before subclasses parse the reply. GET requests put every parameter in the
 * query string. POST requests send a url-encoded form unless a file key holds a path, in which
 * case files go into a hand-built multipart body and the other fields move to the query string.
 * handleResponse accepts only an "errbm.err" of "200" and then hands the JSON to onHandleResponse.
 */
package com.calvera.medical.data.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calvera.medical.SchoolApp;
import com.calvera.medical.exception.SchoolException;
import com.calvera.medical.utils.InputStreamUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class BaseApiRequestTask<T> extends AbstractAsyncRequestTask<T> {

	// Prefix for all API actions
	private static final String BASE_REQUEST_URL = System.getProperty("app.server", "http://www.api.example/") + "appapi/";

	private static final int MAX_UPLOAD_IMAGE_SIZE = 400;

	private static final int RESULT_OK = 0;

	private static final int TOKEN_EXPIRES = -10000;

	/**
	 * Parameter keys whose values are local file paths to upload rather than plain fields.
	 */
	private static final String FILE_KEY = "head";
	private static final String VOICE_FILE_KEY = "voidefile";
	private static final String PIC_FILE_KEY = "image";
	private static final String MULTIPART_FORM_DATA = "multipart/form-data";
	/**
	 * Separates multipart parts; each part starts with MP_BOUNDARY on its own line and the body
	 * ends with END_MP_BOUNDARY.
	 */
	private static final String BOUNDARY = "7cd4a6d158c";
	private static final String MP_BOUNDARY = "--" + BOUNDARY;
	private static final String END_MP_BOUNDARY = "--" + BOUNDARY + "--";
	private Bundle mParams;
	protected ArrayList<String> mUploadFileKeyList = new ArrayList<String>();
	private String[] UPLOAD_FILE_KEYS = new String[] { FILE_KEY,
			VOICE_FILE_KEY, PIC_FILE_KEY };
	private ArrayList<String> UPLOAD_FILE_KEY_LIST = new ArrayList<String>();

	private boolean isFile = false;

	/**
	 * Uses the url exactly as given, without BASE_REQUEST_URL, always POST and without adding the
	 * token.
	 */
	public BaseApiRequestTask(Bundle params, String url) {
		super(url, false, RequestMethod.POST);
		mParams = params;
	}

	public BaseApiRequestTask(String url, Bundle params, RequestMethod method) {
		super(BASE_REQUEST_URL + url, true, method);
		mParams = params;
	}

	public BaseApiRequestTask(String url, boolean needAuth, Bundle params) {
		super(BASE_REQUEST_URL + url, needAuth, RequestMethod.POST);
		mParams = params;
	}

	/**
	 * An empty url sends the request to BASE_REQUEST_URL itself, with the token.
	 */
	public BaseApiRequestTask(Bundle params) {
		this("", params);
	}

	public BaseApiRequestTask(boolean needAuth, Bundle params) {
		this("", needAuth, params);
	}

	public BaseApiRequestTask(String url, Bundle params) {
		this(url, true, params);
	}

	@Override
	protected HttpGet getHttpGet() throws Exception {
		StringBuilder params = new StringBuilder();
		for (String key : mParams.keySet()) {
			// Each pair is prefixed with "&", so the query starts "?&"; for example {q:"a b"}
			// gives "?&q=a+b". A null value becomes the text "null" through String.valueOf.
			params.append("&");
			params.append(key + "=" + URLEncoder.encode(
					String.valueOf(mParams.getString(key)), "UTF-8"));
		}
		mRequestUrl += "?" + params.toString();
		HttpGet httpGet = new HttpGet(mRequestUrl);
		Log.e("request", mRequestUrl);

		return httpGet;
	}

	@Override
	protected HttpPost getHttpPost() throws Exception {
		// Rebuilt on each call so the list holds exactly the three upload keys.
		UPLOAD_FILE_KEY_LIST.clear();
		for (int k = 0; k < UPLOAD_FILE_KEYS.length; k++) {
			UPLOAD_FILE_KEY_LIST.add(UPLOAD_FILE_KEYS[k]);
		}

		HttpPost httpPost = new HttpPost(mRequestUrl);
		String urlGet = mRequestUrl;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		StringBuilder paramsUtf8 = new StringBuilder();
		// With auth, the token becomes a "token" form field; at this point paramsUtf8 contains
		// only the token.
		if (mNeedAuth) {
			String token = SchoolApp.getInstance().getToken();
			paramsUtf8.append(token);
			params.add(new BasicNameValuePair("token", paramsUtf8.toString()));
		}

		if (mParams != null) {

			TreeSet<String> set = new TreeSet<String>(mParams.keySet());
			for (String key : set) {
				if (!UPLOAD_FILE_KEY_LIST.contains(key)) {

					paramsUtf8.append(key + "=" + mParams.getString(key));
				}
			}

			// One non-empty file key switches the whole request to multipart, and "?" is added so
			// the remaining fields can follow as a query string.
			for (String key : mParams.keySet()) {
				if (UPLOAD_FILE_KEY_LIST.contains(key)) {
					if (!TextUtils.isEmpty(mParams.getString(key))) {
						isFile = true;
						urlGet += "?";
						break;
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (isFile) {
				StringBuilder param = new StringBuilder();

				// Copies the token into mParams so it travels in the query string along with the
				// other plain fields.
				for (NameValuePair value : params) {
					mParams.putString(value.getName(), value.getValue());
				}

				for (String key : mParams.keySet()) {

					if (UPLOAD_FILE_KEY_LIST.contains(key)) {
						if (!TextUtils.isEmpty(mParams.getString(key))) {
							if (key.equals(FILE_KEY)
									|| key.equals(PIC_FILE_KEY)) {
								final String filepath = mParams
										.getString(key);
								if (!TextUtils.isEmpty(filepath)) {
									StringBuilder sb = new StringBuilder();
									sb.append(MP_BOUNDARY).append("\r\n");
									sb.append("Content-Disposition: form-data; name=\""
											+ key + "\"; filename=\"");

									// The part's filename is the text after the last "/":
									// "/sdcard/a/b.jpg" gives "b.jpg", and a path with no slash is
									// used whole because lastIndexOf returns -1.
									sb.append(filepath.substring(filepath
											.lastIndexOf("/") + 1));
									sb.append("\"\r\n");
									sb.append("Content-Type: ")
											.append("image/*").append("\r\n\r\n");
									out.write(sb.toString().getBytes());
									InputStream input = new FileInputStream(
											filepath);
									final byte[] buf = new byte[8192];
									int numRead = -1;
									while ((numRead = input.read(buf)) != -1) {
										out.write(buf, 0, numRead);
									}
									input.close();
									out.write("\r\n".getBytes());
									out.flush();
								}

							} else {
								String filepath = mParams.getString(key);
								StringBuilder sb = new StringBuilder();
								sb.append(MP_BOUNDARY).append("\r\n");
								sb.append("Content-Disposition: form-data; name=\""
										+ key + "\"; filename=\"");

								sb.append(filepath.substring(filepath
										.lastIndexOf("/") + 1));
								sb.append("\"\r\n");
								sb.append("Content-Type: ").append("*/*")
										.append("\r\n\r\n");
								out.write(sb.toString().getBytes());
								out.write(getBytesFromFile(new File(filepath)));
								out.write("\r\n".getBytes());
							}
							// Skips the query-string step so file paths are not sent as fields;
							// file keys with empty values fall through and are sent as plain
							// fields.
							continue;
						}

					}

					// Plain fields are URL-encoded in keySet order, each followed by "&", for
					// example "?token=abc&uid=5&".
					param.append(
							key
									+ "="
									+ URLEncoder.encode(
											mParams.getString(key), "UTF-8"))
							.append("&");

				}
				out.write((END_MP_BOUNDARY).getBytes());

				ByteArrayEntity byteEntity = new ByteArrayEntity(
						out.toByteArray());
				InputStreamUtil.inputStream2String(byteEntity.getContent());

				urlGet += param.toString();
				// Replaces the first HttpPost because the url now carries the query string.
				httpPost = new HttpPost(urlGet);
				httpPost.setHeader("Content-Type", MULTIPART_FORM_DATA
						+ "; boundary=" + BOUNDARY);
				httpPost.setEntity(byteEntity);

			} else {

				System.out.println("url#" + urlGet);
				// Every parameter, plus the token added above, goes into a UTF-8 url-encoded body.
				httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
				for (String key : mParams.keySet()) {
					System.out.println("Param #" + key);
					params.add(new BasicNameValuePair(key, mParams
							.getString(key)));
				}
				UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(
						params, "UTF-8");

				httpPost.setEntity(httpEntity);
			}
		}

		return httpPost;
	}

	/**
	 * Reads a whole file into memory; returns null for a null file or when any IOException occurs,
	 * because the exception is caught and dropped.
	 */
	public static byte[] getBytesFromFile(File f) {
		byte[] bytes = null;
		if (f == null) {
			return bytes;
		}
		try {
			FileInputStream stream = new FileInputStream(f);
			ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = stream.read(b)) != -1) {
				out.write(b, 0, n);
			}
			stream.close();
			out.close();

			bytes = out.toByteArray();
		} catch (IOException e) {
		}

		return bytes;
	}

	@Override
	protected T handleResponse(JSONObject json) throws Exception {
		Log.e("result", json.toString());
		// The status block "errbm" decides success: any "err" other than the string "200" raises
		// SchoolException with the server's "errname" text.
		JSONObject result = json.optJSONObject("errbm");
		String err = result.getString("err");
		if (!"200".equals(err)) {
			throw new SchoolException(result.optString("errname"));
		}

		return onHandleResponse(json);
	}

	/**
	 * Called only after the status check passes; subclasses build their result from the full
	 * response JSON.
	 */
	protected abstract T onHandleResponse(JSONObject json) throws Exception;

}
