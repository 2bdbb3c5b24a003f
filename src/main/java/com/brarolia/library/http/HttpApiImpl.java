/*
 * Implements HttpApi over Retrofit and OkHttp. The constructor builds one client with an SSL
 * socket factory from SslConfig, a five-second connect timeout and a logging interceptor. It then
 * creates the RetrofitService proxy that every method shares. Each method prepares its arguments:
 * numbers become decimal text, some passwords pass through CryptoUtil.encrypt, and login and
 * unauthorizedLogin add a ParamSigner signature. The method then enqueues the call. Replies reach
 * the caller's ApiCallback through deliver, and failures reach it through the onFailure path. No
 * per-request state is kept between calls.
 */
package com.brarolia.library.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarolia.library.http.callback.ApiCallback;
import com.brarolia.library.http.config.ServerConfig;
import com.brarolia.library.http.codec.CryptoUtil;
import com.brarolia.library.http.model.AddAdministratorResponse;
import com.brarolia.library.http.model.BackupKeyListResponse;
import com.brarolia.library.http.model.BackupKeyResponse;
import com.brarolia.library.http.model.DownloadBackupKeyResponse;
import com.brarolia.library.http.model.DownloadUnlockRecordResponse;
import com.brarolia.library.http.model.DownloadUserKeyResponse;
import com.brarolia.library.http.model.FrozenKeyResponse;
import com.brarolia.library.http.model.GetAllKeyStateListResponse;
import com.brarolia.library.http.model.GetRoomAllUserResponse;
import com.brarolia.library.http.model.GetUserKeyListResponse;
import com.brarolia.library.http.model.LoginResponse;
import com.brarolia.library.http.model.RegisterResponse;
import com.brarolia.library.http.model.RemoveBackupKeyResponse;
import com.brarolia.library.http.model.RemoveKeyResponse;
import com.brarolia.library.http.model.ResetResponse;
import com.brarolia.library.http.model.SendKeyResponse;
import com.brarolia.library.http.model.SendMsgCodeResponse;
import com.brarolia.library.http.model.UnFrozenKeyResponse;
import com.brarolia.library.http.model.UnauthorizedLoginResponse;
import com.brarolia.library.http.model.UploadRecordResponse;
import com.brarolia.library.utils.ParamSigner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpApiImpl implements HttpApi {
    /**
     * Set to false in the constructor and read only there, to pick the interceptor level. Changing
     * it after construction has no effect on the client that is already built.
     */
    private boolean loggingEnabled;

    /**
     * Built once in the constructor, and every method creates its Call from it. So the base URL,
     * SSL setup and timeout fixed at construction apply to all requests of this instance.
     */
    private RetrofitService apiService;

    public HttpApiImpl(Context context) {
        loggingEnabled = false;
        SslConfig sslConfig = new SslConfig();
        Context appContext = context.getApplicationContext();
        // Every HTTPS connection of the client uses the socket factory taken from this context.
        SSLContext sslContext = sslConfig.createSslContext(appContext);
        SSLSocketFactory factory = sslContext.getSocketFactory();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // With the flag false the interceptor is still added, at level NONE, so it logs nothing.
        // BODY would log the headers and bodies of every request and reply.
        interceptor.setLevel(loggingEnabled ?
                HttpLoggingInterceptor.Level.BODY :
                HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set. Read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .sslSocketFactory(factory);

        // The base URL is read from ServerConfig once, here. A later change to the server URL
        // affects only instances built after it. The Gson converter turns each reply body into the
        // response model named by the Call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.getServerUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                // replies reach the callbacks on the main thread, as Retrofit hands them on a phone
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        apiService = retrofit.create(RetrofitService.class);

    }

    /**
     * An HTTP error status goes to onFailure. Otherwise the reply value is passed on without
     * inspection: any status or error field in the response model is left to the callback to check.
     */
    private static <T> void deliver(Response<T> response, ApiCallback<T> callback) {
        // isSuccessful is true only for 2xx codes. For example, a 500 reply with reason phrase
        // "Internal Server Error" reaches onFailure as "HTTP 500 Internal Server Error". Its body
        // is never decoded into the model.
        if (!response.isSuccessful()) {
            callback.onFailure(new Exception("HTTP " + response.code() + " " + response.message()));
            return;
        }
        // Retrofit gives a null body for 204 and 205 replies, so onSuccess can receive null even
        // on success.
        callback.onSuccess(response.body());
    }

    @Override
    public void addAdministrator(Context context, String appKey, String token, String lockVersion, String userPassword, String lockMac, String lockName, String protocolVersion, String aesKey, final ApiCallback<AddAdministratorResponse> callback) {
        Call<AddAdministratorResponse> ret = apiService.addAdministrator(appKey, token, lockVersion, userPassword, lockMac, lockName, protocolVersion, aesKey);
        // enqueue returns at once. The request runs on OkHttp's dispatcher threads, and the result
        // comes back through the main-looper executor set in the constructor.
        ret.enqueue(new Callback<AddAdministratorResponse>(){
            // Retrofit calls onResponse for every HTTP reply, 4xx and 5xx included, which is why
            // the status check is left to deliver.
            @Override
            public void onResponse(Call<AddAdministratorResponse> arg0, Response<AddAdministratorResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<AddAdministratorResponse> arg0, Throwable arg1) {
                // Network and conversion failures reach onFailure here. A reply with a success
                // status that carries an error field still goes to onSuccess through deliver.
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void sendKey(Context context, String appKey, String token, long time, String receiver, long keyStartTime, long keyEndTime, String message, String roomId, int receiverType, final ApiCallback<SendKeyResponse> callback) {
        // Each long becomes its decimal text, so 42L is sent as "42". The arguments must stay in
        // the service method's order, because several neighbouring ones are plain strings.
        Call<SendKeyResponse> ret = apiService.sendKey(appKey, token, time + "", receiver, keyStartTime + "", keyEndTime + "", message,roomId, receiverType);
        ret.enqueue(new Callback<SendKeyResponse>(){
            @Override
            public void onResponse(Call<SendKeyResponse> arg0, Response<SendKeyResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<SendKeyResponse> arg0, Throwable arg1) {
                // The Throwable is handed on as it is, without wrapping, so callers can test its
                // type.
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void login(Context context, String userPhone, String password, String appKey, String appSecret, final ApiCallback<LoginResponse> callback) {
        // The map holds exactly appKey, userPhone and the encrypted userPassword, and these three
        // values are what the signature covers.
        Map<String, String> map = new HashMap<String, String>();
        map.put("appKey", appKey);
        map.put("userPhone", userPhone);
        // The signature is taken over the encrypted password, not the plain one.
        map.put("userPassword", CryptoUtil.encrypt(password));
        // request signature over the parameters above, keyed with the appSecret
        String appAuthFlag = ParamSigner.sign("User/login", map, appSecret);
        // encrypt runs a second time for the value that is sent. That value matches the signed one
        // only as long as encrypt gives the same output for the same input. appSecret is also
        // handed to the service call here.
        Call<LoginResponse> ret = apiService.login(userPhone, CryptoUtil.encrypt(password), appKey, appSecret, appAuthFlag);
        ret.enqueue(new Callback<LoginResponse>(){
            @Override
            public void onResponse(Call<LoginResponse> arg0, Response<LoginResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<LoginResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void register(Context context, String userPhone, String password, String msgCode, String appKey,String appSecret, final ApiCallback<RegisterResponse> callback) {
        // The password is encrypted, while msgCode and appSecret are passed as given. Unlike
        // login, no signature is built.
        Call<RegisterResponse> ret = apiService.register(userPhone, CryptoUtil.encrypt(password), msgCode, appKey,appSecret);
        ret.enqueue(new Callback<RegisterResponse>(){
            @Override
            public void onResponse(Call<RegisterResponse> arg0, Response<RegisterResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<RegisterResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void sendMsgCode(Context context, String userPhone, String appKey, final ApiCallback<SendMsgCodeResponse> callback) {
        // Only two strings go out, in the order phone then appKey.
        Call<SendMsgCodeResponse> ret = apiService.sendMsgCode(userPhone, appKey);
        ret.enqueue(new Callback<SendMsgCodeResponse>(){
            @Override
            public void onResponse(Call<SendMsgCodeResponse> arg0, Response<SendMsgCodeResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<SendMsgCodeResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void getUserKeyList(Context context, String appKey, String token, long authorityLevel, final ApiCallback<GetUserKeyListResponse> callback) {
        // authorityLevel is a long but the service takes text, so 5L becomes "5".
        Call<GetUserKeyListResponse> ret = apiService.getUserKeyList(appKey, token, authorityLevel + "");
        ret.enqueue(new Callback<GetUserKeyListResponse>(){
            @Override
            public void onResponse(Call<GetUserKeyListResponse> arg0, Response<GetUserKeyListResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<GetUserKeyListResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void downloadUserKey(Context context, String appKey, String keyId, String roomId, String token, final ApiCallback<DownloadUserKeyResponse> callback) {
        // Here keyId comes before roomId, while getRoomAllUser and removeKey put roomId first. The
        // argument order is fixed by the service method, and a swap between these same-typed
        // strings would not be caught at compile time.
        Call<DownloadUserKeyResponse> ret = apiService.downloadUserKey(appKey, keyId, roomId, token);
        ret.enqueue(new Callback<DownloadUserKeyResponse>(){
            @Override
            public void onResponse(Call<DownloadUserKeyResponse> arg0, Response<DownloadUserKeyResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<DownloadUserKeyResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void resetPassword(Context context, String userPhone, String newPassword, String msgCode, String appKey,String appSecret, final ApiCallback<ResetResponse> callback) {
        // Only newPassword is encrypted. msgCode, appKey and appSecret go out unchanged, with no
        // signature.
        Call<ResetResponse> ret = apiService.resetPassword(userPhone, CryptoUtil.encrypt(newPassword), msgCode, appKey,appSecret);
        ret.enqueue(new Callback<ResetResponse>(){
            @Override
            public void onResponse(Call<ResetResponse> arg0, Response<ResetResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<ResetResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void getRoomAllUser(Context context, String appKey, String roomId, String token, final ApiCallback<GetRoomAllUserResponse> callback) {
        // A plain pass-through of three strings, with no conversion.
        Call<GetRoomAllUserResponse> ret = apiService.getRoomAllUser(appKey, roomId, token);
        ret.enqueue(new Callback<GetRoomAllUserResponse>(){
            @Override
            public void onResponse(Call<GetRoomAllUserResponse> arg0, Response<GetRoomAllUserResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<GetRoomAllUserResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void removeKey(Context context, String appKey, String roomId, long time, String token, String keyId, final ApiCallback<RemoveKeyResponse> callback) {
        // time goes out as decimal text. keyId is last, after token.
        Call<RemoveKeyResponse> ret = apiService.removeKey(appKey, roomId, time + "", token, keyId);
        ret.enqueue(new Callback<RemoveKeyResponse>(){
            @Override
            public void onResponse(Call<RemoveKeyResponse> arg0, Response<RemoveKeyResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<RemoveKeyResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void getAllKeyStateList(Context context, String appKey, long time, String token, final ApiCallback<GetAllKeyStateListResponse> callback) {
        // The long is sent as decimal text with no unit conversion.
        Call<GetAllKeyStateListResponse> ret = apiService.getAllKeyStateList(appKey, time + "", token);
        // The reply goes through deliver, so a 2xx status carrying an error field still reaches
        // onSuccess.
        ret.enqueue(new Callback<GetAllKeyStateListResponse>(){
            @Override
            public void onResponse(Call<GetAllKeyStateListResponse> arg0, Response<GetAllKeyStateListResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<GetAllKeyStateListResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void frozenKey(Context context, String appKey, String roomId, long time, String token, String keyId, final ApiCallback<FrozenKeyResponse> callback) {
        // Same arguments and conversions as removeKey; only the service endpoint differs.
        Call<FrozenKeyResponse> ret = apiService.frozenKey(appKey, roomId, time + "", token, keyId);
        ret.enqueue(new Callback<FrozenKeyResponse>(){
            @Override
            public void onResponse(Call<FrozenKeyResponse> arg0, Response<FrozenKeyResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<FrozenKeyResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void unfrozenKey(Context context, String appKey, String roomId, long time, String token, String keyId, final ApiCallback<UnFrozenKeyResponse> callback) {
        // Same arguments and conversions as frozenKey, sent to the unfreeze endpoint.
        Call<UnFrozenKeyResponse> ret = apiService.unfrozenKey(appKey, roomId, time + "", token, keyId);
        ret.enqueue(new Callback<UnFrozenKeyResponse>(){
            @Override
            public void onResponse(Call<UnFrozenKeyResponse> arg0, Response<UnFrozenKeyResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<UnFrozenKeyResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void backupKey(Context context, String appKey, long time, String adminPassword, String token, String backupPassword, String roomId, String lockAlias, String keyId, int flag, final ApiCallback<BackupKeyResponse> callback) {
        // Only backupPassword is encrypted. adminPassword and the other strings go as given, and the
        // int is sent as decimal text.
        Call<BackupKeyResponse> ret = apiService.backupKey(appKey, time + "", adminPassword, token, CryptoUtil.encrypt(backupPassword), roomId, lockAlias, keyId, flag + "");
        // The reply goes through deliver, so any result code inside BackupKeyResponse is left to
        // the callback to check.
        ret.enqueue(new Callback<BackupKeyResponse>(){
            @Override
            public void onResponse(Call<BackupKeyResponse> arg0, Response<BackupKeyResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<BackupKeyResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void getBackupKeyList(Context context, String appKey, String token, final ApiCallback<BackupKeyListResponse> callback) {
        // Only appKey and token are sent. The list content is whatever the Gson model decodes.
        Call<BackupKeyListResponse> ret = apiService.getBackupKeyList(appKey, token);
        ret.enqueue(new Callback<BackupKeyListResponse>(){
            @Override
            public void onResponse(Call<BackupKeyListResponse> arg0, Response<BackupKeyListResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<BackupKeyListResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void downloadBackupKey(Context context, String appKey, String roomId, String keyId, String token, String backupPassword, long time, final ApiCallback<DownloadBackupKeyResponse> callback) {
        // backupPassword is encrypted before sending. time becomes decimal text.
        Call<DownloadBackupKeyResponse> ret = apiService.downloadBackupKey(appKey, roomId, keyId, token, CryptoUtil.encrypt(backupPassword), time + "");
        // A non-2xx status reaches onFailure through deliver. The callback then gets no response
        // model.
        ret.enqueue(new Callback<DownloadBackupKeyResponse>(){
            @Override
            public void onResponse(Call<DownloadBackupKeyResponse> arg0, Response<DownloadBackupKeyResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<DownloadBackupKeyResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void removeBackupKey(Context context, String appKey, String roomId, String keyId, String token, long time, final ApiCallback<RemoveBackupKeyResponse> callback) {
        // time is sent as decimal text and is not converted to another unit.
        Call<RemoveBackupKeyResponse> ret = apiService.removeBackupKey(appKey, roomId, keyId, token, time + "");
        ret.enqueue(new Callback<RemoveBackupKeyResponse>(){
            @Override
            public void onResponse(Call<RemoveBackupKeyResponse> arg0, Response<RemoveBackupKeyResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<RemoveBackupKeyResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void uploadRecord(Context context, String appKey, long time, String roomId, String token, final ApiCallback<UploadRecordResponse> callback) {
        // time goes out as decimal text before roomId and token, as the service method's order
        // requires.
        Call<UploadRecordResponse> ret = apiService.uploadRecord(appKey, time + "", roomId, token);
        ret.enqueue(new Callback<UploadRecordResponse>(){
            @Override
            public void onResponse(Call<UploadRecordResponse> arg0, Response<UploadRecordResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<UploadRecordResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void downloadUnlockRecord(Context context, String type, int page, int pageSize, String token, long startTime, long endTime, String roomId, final ApiCallback<DownloadUnlockRecordResponse> callback) {
        // The ints and longs become decimal text, so page 1 with pageSize 20 is sent as "1" and
        // "20". No appKey is added.
        Call<DownloadUnlockRecordResponse> ret = apiService.downloadUnlockRecord(type, page + "", pageSize + "", token, startTime + "", endTime + "", roomId);
        ret.enqueue(new Callback<DownloadUnlockRecordResponse>(){
            @Override
            public void onResponse(Call<DownloadUnlockRecordResponse> arg0, Response<DownloadUnlockRecordResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<DownloadUnlockRecordResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }

    @Override
    public void unauthorizedLogin(Context context, String appKey, String appSecret, String openId, final ApiCallback<UnauthorizedLoginResponse> callback) {
        // The map holds only appKey and openId, so the signature covers just those two values.
        Map<String, String> map = new HashMap<String, String>();
        map.put("appKey", appKey);
        // The openId is signed under the name openId and then sent as the second service argument.
        // Renaming either key changes what the signer receives.
        map.put("openId", openId);
        // request signature over the parameters above, keyed with the appSecret
        String appAuthFlag = ParamSigner.sign("Token/authorizeFlag", map, appSecret);
        // appAuthFlag holds the signature. The appSecret itself is never sent.
        Call<UnauthorizedLoginResponse> ret = apiService.unauthorizedLogin(appKey, openId, appAuthFlag);
        // Failures and non-2xx replies reach the callback's onFailure, just as in the other
        // methods.
        ret.enqueue(new Callback<UnauthorizedLoginResponse>(){
            @Override
            public void onResponse(Call<UnauthorizedLoginResponse> arg0, Response<UnauthorizedLoginResponse> arg1) {
                deliver(arg1, callback);
            }

            @Override
            public void onFailure(Call<UnauthorizedLoginResponse> arg0, Throwable arg1) {
                callback.onFailure(arg1);
            }
        });
    }
}
