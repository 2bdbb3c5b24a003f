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
 * Each operation returns nothing and reports its outcome only through the supplied callback. In
 * HttpApiImpl, onSuccess receives the reply value and onFailure receives the Throwable. Callers
 * must not expect a result on the calling thread.
 */
public interface HttpApi {

    /**
     * All times and identifiers here are strings and are forwarded exactly as given, with no
     * conversion or encryption.
     */
    void addAdministrator(Context context, String token, String appKey, String roomId, String userPhone, String useraName, String startTime, String endTime, String rawResponse, ApiCallback<AddAdministratorResponse> callback);

    /**
     * The long and int arguments are turned into text by the implementation, for example 1700
     * becomes "1700".
     */
    void sendKey(Context context, String token, String appKey, long roomId, String lockId, long startTime, long endTime, String lockSequence, String userPhone, int roomType, ApiCallback<SendKeyResponse> callback);

    /**
     * Pass the password in plain form, because the implementation encrypts it. The secret is the
     * key used to sign the request.
     */
    void login(Context context, String userPhone, String password, String appKey, String secret, ApiCallback<LoginResponse> callback);

    /**
     * The password is passed in plain form and encrypted by the implementation. No request
     * signature is added, unlike login.
     */
    void register(Context context, String userPhone, String password, String appKey, String verifyCode,String verifyCodeId, ApiCallback<RegisterResponse> callback);

    void sendMsgCode(Context context, String userPhone, String appKey, ApiCallback<SendMsgCodeResponse> callback);

    void getUserKeyList(Context context, String token, String appKey, long userId, ApiCallback<GetUserKeyListResponse> callback);

    void downloadUserKey(Context context, String token, String appKey, String lockId, String source, ApiCallback<DownloadUserKeyResponse> callback);

    void resetPassword(Context context, String userPhone, String newPassword, String appKey, String verifyCode, String VerifyCodeId, ApiCallback<ResetResponse> callback);

    void getRoomAllUser(Context context, String token, String appKey, String roomId, ApiCallback<GetRoomAllUserResponse> callback);

    void removeKey(Context context, String token, String appKey, long roomId, String lockId, String lockSequence, ApiCallback<RemoveKeyResponse> callback);

    void getAllKeyStateList(Context context, String token, long roomId, String lockId, ApiCallback<GetAllKeyStateListResponse> callback);

    void frozenKey(Context context, String token, String appKey, long roomId, String lockId, String lockSequence, ApiCallback<FrozenKeyResponse> callback);

    void unfrozenKey(Context context, String token, String appKey, long roomId, String lockId, String lockSequence, ApiCallback<UnFrozenKeyResponse> callback);

    void backupKey(Context context, String token, long roomId, String lockId, String lockUid, String keyToken, String logintoken, String loginHttpsToken, String remark, int authority, ApiCallback<BackupKeyResponse> callback);

    void getBackupKeyList(Context context, String token, String appKey, ApiCallback<BackupKeyListResponse> callback);

    /**
     * The password is encrypted by the implementation before sending, and lockSequence is sent as
     * decimal text.
     */
    void downloadBackupKey(Context context, String token, String appKey, String lockId, String userPhone, String password, long lockSequence, ApiCallback<DownloadBackupKeyResponse> callback);

    void removeBackupKey(Context context, String token, String appKey, String lockId, String userId, long lockSequence, ApiCallback<RemoveBackupKeyResponse> callback);

    void uploadRecord(Context context, String token, long roomId, String lockId, String uploadRecord, ApiCallback<UploadRecordResponse> callback);

    /**
     * page and pageSize are sent as decimal text. Their range is not checked here.
     */
    void downloadUnlockRecord(Context context, String token, int page, int pageSize, String lockId, long roomId, long lockSequence, String keySecret, ApiCallback<DownloadUnlockRecordResponse> callback);

    /**
     * appAuthFlag is the signing key, not a finished signature. The implementation replaces it
     * with the signature before sending.
     */
    void unauthorizedLogin(Context context, String appKey, String appAuthFlag, String token, ApiCallback<UnauthorizedLoginResponse> callback);
}
