/*
 * Builds Retrofit services with Gson conversion and RxJava2 call adapters on top of OkHttp clients
 * configured here. Each client gets its timeouts, a direct proxy, TLS settings from
 * TrustAllManager and any interceptors. UpgradeManager builds both its version and download
 * services through these methods.
 */
package com.melvozo.lib_base_common.network;

import kotlin.jvm.internal.Intrinsics;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientFactory {
	private ApiClientFactory() {
	}

	/***
	 * 方便创建接口
	 */
	public static final <T> T createService(String baseUrl, OkHttpClient client, final Class<T> serviceClass) {
		// Every call builds a new Retrofit, so services share only the client passed in.
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(baseUrl);
		builder.addConverterFactory(GsonConverterFactory.create());
		builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		builder.client(client);
		Retrofit adapter = builder.build();
		T service = adapter.create(serviceClass);
		return service;
	}

	/***
	 * 生成okhttpBuilder
	 */
	public static final OkHttpClient.Builder createClient(int connectTimeout, int readTimeout, int writeTimeout, Interceptor... ins) {
		Intrinsics.checkParameterIsNotNull(ins, "ins");
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.proxy(Proxy.NO_PROXY);
		builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
		builder.readTimeout(readTimeout, TimeUnit.SECONDS);
		builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
		builder.sslSocketFactory(TrustAllManager.sslProvider.createSslSocketFactory(), new TrustAllManager());
		builder.hostnameVerifier(new TrustAllManager.AllowAllHostnameVerifier());
		// Null entries are skipped and the rest are added in array order; an empty array adds
		// none.
		if (!(ins.length == 0)) {
			for (Interceptor i : ins) {
				if (i != null) builder.addInterceptor(i);
			}
		}
		return builder;
	}

	/***
	 * 生成默认okhttpClient builder
	 */
	public static final OkHttpClient.Builder createDefaultClient(Interceptor... ins) {
		Intrinsics.checkParameterIsNotNull(ins, "ins");
		// Defaults to a 5 s connect timeout and 15 s read and write timeouts.
		return ApiClientFactory.createClient(5, 15, 15, ins);
	}

}
