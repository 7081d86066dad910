/*
 * Builds and caches the Retrofit clients for the backend and declares its endpoints. getApi
 * targets the host plus the API path and getPublicApi targets the bare host; each client is
 * created lazily on its first call and then reused. Both clients share one OkHttp setup: a 10 MB
 * disk cache, body logging in debug builds, and an interceptor that appends the current session id
 * as an id_token query parameter. parseException reads server error payloads with a lazily created
 * Jackson mapper.
 */
package com.melbedor.common.api;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melbedor.common.CasesApplication;
import com.melbedor.common.models.AuthRequestWrapper;
import com.melbedor.common.models.BaseApiModel;
import com.melbedor.common.models.BonusCodeUseResponse;
import com.melbedor.common.models.DeviceInfo;
import com.melbedor.common.models.DisenchantRequest;
import com.melbedor.common.models.DisenchantResponse;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.models.ReportResponse;
import com.melbedor.common.models.ResponseException;
import com.melbedor.common.models.Session;
import com.melbedor.common.models.SteamInventoryResponse;
import com.melbedor.common.models.SteamLotteryInfo;
import com.melbedor.common.models.SteamLotteryRecentResultResponse;
import com.melbedor.common.models.SteamLotteryResultData;
import com.melbedor.common.models.WithdrawRequest;
import com.melbedor.common.models.WithdrawResponse;
import com.melbedor.common.util.BuildConfigReader;
import com.melbedor.common.util.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class CasesApi {

    /**
     * Read once at class load; the session interceptor compares request URLs against baseUrl plus
     * apiPath, so changing either value changes which calls are exempt from the token.
     */
    public static final String baseUrl = BuildConfigReader.getApiHost();
    public static final String apiPath = BuildConfigReader.getApiName();

    /**
     * Each client is built by its getter on first use and kept for the life of the process.
     */
    private static Api api;
    private static Api publicApi;
    private static ObjectMapper mapper;

    /**
     * Paths are relative to the base URL of whichever client creates the interface, so the same
     * declarations serve both clients.
     */
    public interface Api {

        @POST("login")
        Call<LoginData> login(@Body DeviceInfo deviceInfo);

        @POST("login")
        Call<LoginData> login(@Body DeviceInfo deviceInfo, @QueryMap Map<String, String> params);

        /**
         * Posts to the same login endpoint, sending the trade URL as the gname query parameter.
         */
        @POST("login")
        Call<LoginData> saveTradeURL(@Body DeviceInfo deviceInfo, @Query("gname") String tradeURL);

        @GET("inventory")
        Call<SteamInventoryResponse> getInventory();

        @POST("withdraw")
        Call<WithdrawResponse> withdraw(@Body WithdrawRequest body);

        @POST("erase")
        Call<DisenchantResponse> disenchant(@Body DisenchantRequest body);

        @GET("track")
        Call<LoginData> saveAndroidTracking(@Query("android_id") String androidId, @Query("ref") String referrer);

        @GET("track")
        Call<LoginData> saveAndroidAdTracking(@Query("advertising_id") String advertisingId, @Query("ref") String referrer);

        @POST("crash-report")
        Call<ReportResponse> crashReport(@Body String body, @Query("user_id") String userId);

        @GET("lottery/activity")
        Call<SteamLotteryRecentResultResponse> getNews(@Query("jackpot_only") boolean jackpotOnly);

        @GET("lottery/info")
        Call<SteamLotteryInfo> getLotteryInfo();

        @GET("lottery/attempt")
        Call<SteamLotteryResultData> lotteryAttempt(@Query("appId") String appId);

        @POST("auth")
        Call<Session> auth(@Body AuthRequestWrapper body);

        /**
         * Sends the tokens as query parameters; when called through getApi, its URL starts with
         * the auth path, so the interceptor adds no id_token.
         */
        @GET("auth")
        Call<Session> auth(@Query("id_token") String idToken, @Query("cloud_token") String cloudToken, @Query("client_version") int appBuild);

        @GET("agreement/accept")
        Call<BaseApiModel> acceptAgreement();

        @GET("bonus-code/use")
        Call<BonusCodeUseResponse> useBonusCode(@Query("code") String code);

        @GET("profile")
        Call<LoginData> profile();

    }

    public static Api getApi() {
        if (api == null) {
            api = createApi(baseUrl + apiPath);
        }
        return api;
    }

    /**
     * Builds one OkHttp client and one Retrofit instance for the given base URL, with Jackson
     * converting the bodies.
     */
    private static Api createApi(String url) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        File httpCacheDirectory = new File(CasesApplication.getContext().getCacheDir(), "cache");
        // 10 * 1024 * 1024 = 10,485,760 bytes, stored in a "cache" subfolder of the app cache
        // directory.
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);

        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache);
        // BODY level prints full request and response bodies, so logging is added only in debug
        // builds.
        if (BuildConfigReader.isDebug()) {
            builder.interceptors().add(loggingInterceptor);
        }
        // Attach the session token to every request except the auth ones
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original;
                // The exemption is a string prefix match: with apiPath "api/", a URL starting with
                // host + "api/auth" is left unchanged, while host + "api/profile" gains
                // id_token=<session id>. No token is added when there is no session or its id is
                // null.
                if (!original.url().toString().startsWith(baseUrl + apiPath + "auth") && Session.getInstance() != null && Session.getInstance().sessionId != null) {
                    HttpUrl url = original.url()
                            .newBuilder()
                            .addQueryParameter("id_token", Session.getInstance().sessionId)
                            .build();
                    request = original.newBuilder()
                            .url(url)
                            .build();
                }
                return chain.proceed(request);
            }
        });

        OkHttpClient client = builder.build();

        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build()
                .create(Api.class);
    }

    /**
     * Reads the whole error body as a string, which consumes it, and returns its exception field.
     * The result is null if the payload has none, and parse errors propagate to the caller.
     */
    public static ResponseException parseException(ResponseBody body) throws Exception {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        BaseApiModel apiModel = mapper.readValue(body.string(), BaseApiModel.class);
        return apiModel.exception;
    }

    /**
     * Mutates and returns the passed map. A configured partner takes precedence; otherwise a
     * stored Play referrer is added; with neither, the map comes back unchanged.
     */
    public static Map<String, String> addReferrerParams(Map<String, String> params) {
        if (BuildConfigReader.getPartner() != null) {
            params.put("partner", BuildConfigReader.getPartner());
        }else if (Prefs.getString("play_referrer") != null) {
            params.put("referrer", Prefs.getString("play_referrer"));
        }
        return params;
    }

    /**
     * Rooted at the bare host, so endpoint paths resolve without apiPath.
     */
    public static Api getPublicApi() {
        if (publicApi == null) {
            publicApi = createApi(baseUrl);
        }
        return publicApi;
    }
}
