/*
 * Declares the asynchronous client calls to the lock-key server. They cover user accounts, key
 * sending, freezing and removal, key backups and unlock records. Each method takes the fields of
 * one request and an ApiCallback typed to that request's response model, and returns nothing. The
 * result arrives later through the callback. In HttpApiImpl each call is queued at once, and the
 * callback gets either the decoded reply or a Throwable on the main thread.
 */
package com.brarolia.library.http;

import android.content.Context;

import com.brarolia.library.http.callback.ApiCallback;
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

/**
 * The methods do not block and do not order themselves against each other. A caller that needs one
 * reply before sending the next request has to start the second request from inside the first
 * callback.
 */
public interface HttpApi {

    /**
     * HttpApiImpl passes all eight strings to the service as given, userPassword and aesKey
     * included, with no encryption or signing.
     */
    void addAdministrator(Context context, String appKey, String token, String lockVersion, String userPassword, String lockMac, String lockName, String protocolVersion, String aesKey, ApiCallback<AddAdministratorResponse> callback);

    /**
     * The three longs go out as their decimal text, with no unit conversion. receiverType stays an
     * int.
     */
    void sendKey(Context context, String appKey, String token, long time, String receiver, long keyStartTime, long keyEndTime, String message, String roomId, int receiverType, ApiCallback<SendKeyResponse> callback);

    /**
     * Pass the password in plain form, because the implementation encrypts it. The appSecret is the
     * key used to sign the request.
     */
    void login(Context context, String userPhone, String password, String appKey, String appSecret, ApiCallback<LoginResponse> callback);

    /**
     * The password is encrypted by the implementation as in login. No request signature is made
     * here, and appSecret is handed to the service as an ordinary argument.
     */
    void register(Context context, String userPhone, String password, String msgCode, String appKey,String appSecret, ApiCallback<RegisterResponse> callback);

    /**
     * Only the phone number and appKey are sent. There is no token and no signature.
     */
    void sendMsgCode(Context context, String userPhone, String appKey, ApiCallback<SendMsgCodeResponse> callback);

    /**
     * authorityLevel is sent as decimal text, so 3 becomes "3".
     */
    void getUserKeyList(Context context, String appKey, String token, long authorityLevel, ApiCallback<GetUserKeyListResponse> callback);

    /**
     * All four strings are sent unchanged. Since they share one type, swapping keyId and roomId at
     * a call site still compiles but sends the wrong values.
     */
    void downloadUserKey(Context context, String appKey, String keyId, String roomId, String token, ApiCallback<DownloadUserKeyResponse> callback);

    /**
     * newPassword is encrypted before sending, and appSecret goes to the service as an argument
     * with no signature made.
     */
    void resetPassword(Context context, String userPhone, String newPassword, String msgCode, String appKey, String appSecret, ApiCallback<ResetResponse> callback);

    void getRoomAllUser(Context context, String appKey, String roomId, String token, ApiCallback<GetRoomAllUserResponse> callback);

    /**
     * removeKey, frozenKey and unfrozenKey take the same parameters in the same order. time goes
     * out as decimal text, and keyId and roomId go out unchanged.
     */
    void removeKey(Context context, String appKey, String roomId, long time, String token, String keyId, ApiCallback<RemoveKeyResponse> callback);

    /**
     * time becomes decimal text, the same as in the key-changing calls.
     */
    void getAllKeyStateList(Context context, String appKey, long time, String token, ApiCallback<GetAllKeyStateListResponse> callback);

    void frozenKey(Context context, String appKey, String roomId, long time, String token, String keyId, ApiCallback<FrozenKeyResponse> callback);

    void unfrozenKey(Context context, String appKey, String roomId, long time, String token, String keyId, ApiCallback<UnFrozenKeyResponse> callback);

    /**
     * Only backupPassword is encrypted. flag goes out as decimal text, so 1 becomes "1".
     */
    void backupKey(Context context, String appKey, long time, String adminPassword, String token, String backupPassword, String roomId, String lockAlias, String keyId, int flag, ApiCallback<BackupKeyResponse> callback);

    void getBackupKeyList(Context context, String appKey, String token, ApiCallback<BackupKeyListResponse> callback);

    /**
     * The backupPassword is encrypted by the implementation before sending, and time is sent as
     * decimal text.
     */
    void downloadBackupKey(Context context, String appKey, String roomId, String keyId, String token, String backupPassword, long time, ApiCallback<DownloadBackupKeyResponse> callback);

    void removeBackupKey(Context context, String appKey, String roomId, String keyId, String token, long time, ApiCallback<RemoveBackupKeyResponse> callback);

    /**
     * time goes out as decimal text. No record content is taken by this method.
     */
    void uploadRecord(Context context, String appKey, long time, String roomId, String token, ApiCallback<UploadRecordResponse> callback);

    /**
     * This is the only call without an appKey. page, pageSize, startTime and endTime all go out as
     * decimal text.
     */
    void downloadUnlockRecord(Context context, String type, int page, int pageSize, String token, long startTime, long endTime, String roomId, ApiCallback<DownloadUnlockRecordResponse> callback);

    /**
     * appSecret is the signing key, not a finished signature. The implementation sends the
     * signature made with it instead.
     */
    void unauthorizedLogin(Context context, String appKey, String appSecret, String openId, ApiCallback<UnauthorizedLoginResponse> callback);
}
