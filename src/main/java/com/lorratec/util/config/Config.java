/*
 * Loads one module's remote config in two steps: start first hands on the JSON cached in the
 * preferences, then asks the config service for the current one over OkHttp. The answer arrives on
 * an OkHttp thread and is posted to the main looper, where a success is cached, stored in mData
 * and announced to every callback, and an analytics event tells success or failure. Callbacks
 * added after start miss the updates already sent, so add them first. Builder collects the
 * settings; setSp must be called, as start reads the preferences without a null check.
 */
package com.lorratec.util.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A remote config of one module: the one cached in the preferences first, then the one fetched
 * from the config service. Each update is handed to the callbacks on the main thread.
 */
public class Config<T> {
    /**
     * One key per preferences file, so two configs given the same file overwrite each other's
     * cache.
     */
    private static final String KEY_CACHE = "config_cache";
    /**
     * Shared by every Config so all requests use one client and its connection pool.
     */
    private static final OkHttpClient sOkHttpClient = new OkHttpClient();
    private static final Gson sGson = new Gson();

    private final Class<T> mClass;
    private final String mUrl;
    private final String mPubid;
    private final int mModuleId;
    private final int mDefaultId;
    private final String mVersion;
    private final SharedPreferences mSp;
    private final String mAnalyticsPrefix;
    private final boolean mWrapperClass;
    private final AnalyticsProvider mAnalyticsProvider;
    /**
     * Results are posted here, so caching, updates and callbacks always run on the main thread
     * whatever thread answered.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write so update can loop over it while another thread adds a callback.
     */
    private final List<Callback> mCallbacks = new CopyOnWriteArrayList<>();
    /**
     * volatile so get on any thread sees the latest data stored on the main thread.
     */
    private volatile T mData;

    private Config(Builder<T> builder) {
        mClass = builder.mClass;
        mUrl = builder.mUrl;
        mPubid = builder.mPubid;
        mModuleId = builder.mModuleId;
        mDefaultId = builder.mDefaultId;
        mVersion = builder.mVersion;
        mSp = builder.mSp;
        mAnalyticsPrefix = builder.mAnalyticsPrefix;
        mWrapperClass = builder.mWrapperClass;
        mAnalyticsProvider = builder.mAnalyticsProvider;
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * The current config, or null before any has been cached or fetched.
     */
    public T get() {
        return mData;
    }

    /**
     * Hands on the cached config at once, then fetches the current one in the background.
     */
    public void start() {
        String cached = mSp.getString(KEY_CACHE, null);
        if (cached != null) {
            // The cached copy reaches callbacks synchronously, before the fetch starts; a null
            // parse, e.g. a missing data member, is dropped by update.
            update(parse(cached));
        }
        // HttpUrl encodes the query, e.g. module 7, default 0 and version 1.0 add
        // module=7&default=0&version=1.0 after pubid; an invalid mUrl throws
        // IllegalArgumentException here.
        HttpUrl url = HttpUrl.get(mUrl).newBuilder()
                .addQueryParameter("pubid", mPubid)
                .addQueryParameter("module", String.valueOf(mModuleId))
                .addQueryParameter("default", String.valueOf(mDefaultId))
                .addQueryParameter("version", mVersion)
                .build();
        sOkHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error only sends a fail event; mData and the cache keep their last
                // values.
                postResult(null, null, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return for
                // a non-2xx code.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        postResult(null, null, "http " + response.code());
                        return;
                    }
                    String json = body.string();
                    T data = parse(json);
                    // A null parse, as from a body of null, counts as a failure, so an empty
                    // answer never replaces the cache.
                    postResult(json, data, data == null ? "empty config" : null);
                } catch (IOException | RuntimeException e) {
                    postResult(null, null, String.valueOf(e));
                }
            }
        });
    }

    private T parse(String json) {
        JsonElement element = JsonParser.parseString(json);
        if (mWrapperClass) {
            element = element.getAsJsonObject().get("data");
        }
        return sGson.fromJson(element, mClass);
    }

    private void postResult(final String json, final T data, final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("module", mModuleId);
                if (error == null) {
                    // The raw JSON is cached, not the parsed object, so the next start parses it
                    // again with the same class and wrapper setting.
                    mSp.edit().putString(KEY_CACHE, json).apply();
                    update(data);
                    // With prefix lock the events are lock_config_success and lock_config_fail,
                    // both carrying module, the fail one also error; an unset prefix gives
                    // null_config_success.
                    onEvent(mAnalyticsPrefix + "_config_success", params);
                } else {
                    params.put("error", error);
                    onEvent(mAnalyticsPrefix + "_config_fail", params);
                }
            }
        });
    }

    private void update(T data) {
        // Null is dropped so a bad cache or answer never clears a config already held.
        if (data == null) return;
        mData = data;
        for (Callback callback : mCallbacks) {
            callback.onUpdate();
        }
    }

    private void onEvent(String name, Map<String, Object> params) {
        // With no provider set, events are dropped.
        if (mAnalyticsProvider != null) mAnalyticsProvider.onEvent(name, params);
    }

    public interface Callback {
        void onUpdate();
    }

    public interface AnalyticsProvider {
        void onEvent(String name, Map<String, Object> params);
    }

    public static class Builder<T> {
        private final Class<T> mClass;
        private final String mUrl;
        private final String mPubid;
        private final int mModuleId;
        private final int mDefaultId;
        private final String mVersion;
        private SharedPreferences mSp;
        private String mAnalyticsPrefix;
        private boolean mWrapperClass;
        private AnalyticsProvider mAnalyticsProvider;

        /**
         * The config is fetched from url with the pubid, the module id, the id of the default
         * config and the version in its query.
         */
        public Builder(Context context, Class<T> clazz, String url, String pubid, int moduleId, int defaultId, String version) {
            mClass = clazz;
            mUrl = url;
            mPubid = pubid;
            mModuleId = moduleId;
            mDefaultId = defaultId;
            mVersion = version;
        }

        /**
         * Where the last fetched config is cached.
         */
        public Builder<T> setSp(SharedPreferences sp) {
            mSp = sp;
            return this;
        }

        public Builder<T> setAnalyticsPrefix(String analyticsPrefix) {
            mAnalyticsPrefix = analyticsPrefix;
            return this;
        }

        /**
         * True when the service wraps the config in the "data" member of its answer.
         */
        public Builder<T> setWrapperClass(boolean wrapperClass) {
            mWrapperClass = wrapperClass;
            return this;
        }

        public Builder<T> setAnalyticsProvider(AnalyticsProvider analyticsProvider) {
            mAnalyticsProvider = analyticsProvider;
            return this;
        }

        /**
         * Building sends nothing; call start on the result.
         */
        public Config<T> build() {
            return new Config<>(this);
        }
    }
}
