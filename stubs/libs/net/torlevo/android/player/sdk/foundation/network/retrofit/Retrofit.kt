// Stand-in for the player SDK foundation's Retrofit factory (not obtainable): Gson converter, the
// HTTP DNS, and a call adapter for suspend functions that return kotlin.Result.
@file:JvmName("PLVRetrofitKt")

package net.torlevo.android.player.sdk.foundation.network.retrofit

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import net.torlevo.android.player.sdk.foundation.network.httpdns.PLVMediaPlayerHttpDns
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private val client by lazy {
    OkHttpClient.Builder()
        .dns(PLVMediaPlayerHttpDns)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
}

fun <T> createRetrofitApi(clazz: Class<T>, baseUrl: String): T =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(ResultCallAdapterFactory)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(clazz)

/** Adapts Call<Result<T>>: a non-2xx answer or an I/O failure becomes Result.failure. */
private object ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val inner = getParameterUpperBound(0, returnType)
        if (getRawType(inner) != Result::class.java || inner !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, inner)
        return object : CallAdapter<Any, Call<Result<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<Result<Any>> = ResultCall(call)
        }
    }
}

private class ResultCall<T : Any>(private val delegate: Call<T>) : Call<Result<T>> {
    override fun enqueue(callback: Callback<Result<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                val result = if (response.isSuccessful && body != null) Result.success(body)
                else Result.failure(HttpException(response))
                callback.onResponse(this@ResultCall, Response.success(result))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                val result: Result<T> = Result.failure(if (t is IOException) t else IOException(t))
                callback.onResponse(this@ResultCall, Response.success(result))
            }
        })
    }

    override fun execute(): Response<Result<T>> = throw UnsupportedOperationException("suspend only")
    override fun clone(): Call<Result<T>> = ResultCall(delegate.clone())
    override fun isExecuted() = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled() = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
