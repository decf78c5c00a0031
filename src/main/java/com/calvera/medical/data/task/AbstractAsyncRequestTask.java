package com.calvera.medical.data.task;

import android.os.Handler;
import android.os.Looper;

import com.calvera.medical.SchoolApp;
import com.calvera.medical.exception.NetworkNotAvaiableException;
import com.calvera.medical.exception.ServerException;
import com.calvera.medical.utils.HttpExecuter;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One HTTP request of the older generation: built by the subclass (getHttpGet / getHttpPost),
 * sent on a worker thread through utils.HttpExecuter, its JSON body handed to handleResponse, and the outcome reported on
 * the main thread through onSucceed or onFailed. Offline gives NetworkNotAvaiableException, an
 * HTTP error status ServerException.
 */
public abstract class AbstractAsyncRequestTask<T> implements IManageableTask {

	public enum RequestMethod {
		GET, POST
	}

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected String mRequestUrl;
	protected boolean mNeedAuth;
	private final RequestMethod mMethod;
	private RequestManager mRequestManager;
	private volatile boolean mStopped;
	private volatile boolean mSucceed;
	private Future<?> mFuture;

	public AbstractAsyncRequestTask(String url, boolean needAuth, RequestMethod method) {
		mRequestUrl = url;
		mNeedAuth = needAuth;
		mMethod = method;
	}

	protected abstract org.apache.http.client.methods.HttpGet getHttpGet() throws Exception;

	protected abstract org.apache.http.client.methods.HttpPost getHttpPost() throws Exception;

	protected abstract T handleResponse(JSONObject json) throws Exception;

	protected void onSucceed(T result) {
	}

	protected void onFailed(Exception e) {
	}

	/** Sends the request on a worker thread; the callback comes on the main thread. */
	public void execute() {
		mFuture = EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				final Object[] outcome = request();
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						deliver(outcome);
					}
				});
			}
		});
	}

	/** Sends the request on the calling thread and calls back before returning. */
	public void syncExecute() {
		deliver(request());
	}

	public boolean isSucceed() {
		return mSucceed;
	}

	@Override
	public boolean stop(boolean interrupt) {
		mStopped = true;
		return mFuture == null || mFuture.cancel(interrupt);
	}

	@Override
	public void setRequestManager(RequestManager manager) {
		mRequestManager = manager;
	}

	/** {result, null} or {null, exception}. */
	private Object[] request() {
		try {
			SchoolApp app = SchoolApp.getInstance();
			if (app != null && !app.isNetworkAvailable()) {
				throw new NetworkNotAvaiableException();
			}
			HttpResponse response = mMethod == RequestMethod.GET
					? HttpExecuter.executeGet(getHttpGet()) : HttpExecuter.executePost(getHttpPost());
			int status = response.getStatusLine().getStatusCode();
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			if (status < 200 || status >= 300) {
				throw new ServerException("HTTP " + status);
			}
			return new Object[] { handleResponse(new JSONObject(body)), null };
		} catch (Exception e) {
			return new Object[] { null, e };
		} catch (LinkageError e) {
			// A client class that can't load still ends the request as a failure.
			return new Object[] { null, new ServerException(String.valueOf(e)) };
		}
	}

	@SuppressWarnings("unchecked")
	private void deliver(Object[] outcome) {
		if (mRequestManager != null) {
			mRequestManager.remove(this);
		}
		if (mStopped) {
			return;
		}
		if (outcome[1] == null) {
			mSucceed = true;
			onSucceed((T) outcome[0]);
		} else {
			mSucceed = false;
			onFailed((Exception) outcome[1]);
		}
	}
}
