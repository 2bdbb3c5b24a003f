/*
 * Declares the key server's endpoints for Retrofit, which turns each method into a form POST and
 * returns an unstarted Call of the matching response model. The account calls (sendMsgCode,
 * register, login and resetPassword) carry no token. Login's reply supplies the token that every
 * Key/, Backup/ and Record/ call sends. Keys and rooms are named by the keyId and roomId strings
 * found in the replies of addAdministrator, getUserKeyList, getRoomAllUser and getBackupKeyList.
 */
package com.brarolia.library.http;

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

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The key server's API, relative to ServerConfig.getServerUrl(). Every call is a form POST and
 * the reply is JSON {"code": 0 on success, "data": ...}. Parameters are named after the values
 * HttpApiImpl actually passes; times are in milliseconds unless named otherwise.
 */
public interface RetrofitService {

    /**
     * Registers an admin key for a lock: lockMac and lockName identify the lock, and aesKey
     * carries the session key as a string. The reply's keyId and roomId are the ids of the new key
     * and its room.
     */
    @FormUrlEncoded
    @POST("Key/addAdmin")
    Call<AddAdministratorResponse> addAdministrator(@Field("appKey") String appKey, @Field("token") String token,
                                                    @Field("lockVersion") String lockVersion, @Field("userPassword") String userPassword,
                                                    @Field("lockMac") String lockMac, @Field("lockName") String lockName,
                                                    @Field("protocolVersion") String protocolVersion, @Field("aesKey") String aesKey);

    /**
     * keyStartTime and keyEndTime in seconds (0 and 0: no limit); receiverType 0: receiver is a
     * phone number, 1: an openId.
     */
    @FormUrlEncoded
    @POST("Key/send")
    Call<SendKeyResponse> sendKey(@Field("appKey") String appKey, @Field("token") String token, @Field("time") String time,
                                  @Field("receiver") String receiver, @Field("keyStartTime") String keyStartTime,
                                  @Field("keyEndTime") String keyEndTime, @Field("message") String message,
                                  @Field("roomId") String roomId, @Field("receiverType") int receiverType);

    /**
     * appAuthFlag: ParamSigner.sign("User/login", {appKey, userPhone, userPassword}, appSecret).
     */
    @FormUrlEncoded
    @POST("User/login")
    Call<LoginResponse> login(@Field("userPhone") String userPhone, @Field("userPassword") String userPassword,
                              @Field("appKey") String appKey, @Field("appSecret") String appSecret,
                              @Field("appAuthFlag") String appAuthFlag);

    /**
     * Completes sign-up with the msgCode that sendMsgCode sent to userPhone. Unlike
     * unauthorizedLogin, it sends appSecret itself rather than a signature.
     */
    @FormUrlEncoded
    @POST("User/register")
    Call<RegisterResponse> register(@Field("userPhone") String userPhone, @Field("userPassword") String userPassword,
                                    @Field("msgCode") String msgCode, @Field("appKey") String appKey,
                                    @Field("appSecret") String appSecret);

    /**
     * Only the phone and appKey go out, so this can run before any login; the code it sends feeds
     * both register and resetPassword.
     */
    @FormUrlEncoded
    @POST("User/sendMsgCode")
    Call<SendMsgCodeResponse> sendMsgCode(@Field("userPhone") String userPhone, @Field("appKey") String appKey);

    /**
     * For each pending key, the reply's roomId and keyId are the pair that downloadUserKey takes.
     */
    @FormUrlEncoded
    @POST("Key/userKeyList")
    Call<GetUserKeyListResponse> getUserKeyList(@Field("appKey") String appKey, @Field("token") String token,
                                                @Field("authorityLevel") String authorityLevel);

    /**
     * The reply carries the user password, aesKey and validity times that a user-side unlock
     * takes.
     */
    @FormUrlEncoded
    @POST("Key/download")
    Call<DownloadUserKeyResponse> downloadUserKey(@Field("appKey") String appKey, @Field("keyId") String keyId,
                                                  @Field("roomId") String roomId, @Field("token") String token);

    /**
     * Takes the same fields as register; the msgCode from sendMsgCode authorises replacing the
     * password stored for userPhone.
     */
    @FormUrlEncoded
    @POST("User/resetPwd")
    Call<ResetResponse> resetPassword(@Field("userPhone") String userPhone, @Field("userPassword") String userPassword,
                                      @Field("msgCode") String msgCode, @Field("appKey") String appKey,
                                      @Field("appSecret") String appSecret);

    /**
     * Lists the keys of roomId; each entry's keyId is what removeKey, frozenKey and unfrozenKey
     * take for that room.
     */
    @FormUrlEncoded
    @POST("Key/roomUsers")
    Call<GetRoomAllUserResponse> getRoomAllUser(@Field("appKey") String appKey, @Field("roomId") String roomId,
                                                @Field("token") String token);

    /**
     * removeKey, frozenKey and unfrozenKey send the same five fields and differ only in path; each
     * reply carries just a result code.
     */
    @FormUrlEncoded
    @POST("Key/remove")
    Call<RemoveKeyResponse> removeKey(@Field("appKey") String appKey, @Field("roomId") String roomId,
                                      @Field("time") String time, @Field("token") String token, @Field("keyId") String keyId);

    /**
     * Sends no roomId: the reply covers all keys the user holds, with the keyStatus codes listed
     * in GetAllKeyStateListResponse.
     */
    @FormUrlEncoded
    @POST("Key/states")
    Call<GetAllKeyStateListResponse> getAllKeyStateList(@Field("appKey") String appKey, @Field("time") String time,
                                                        @Field("token") String token);

    /**
     * A frozen key shows keyStatus 2 or 3 in the Key/states and Key/roomUsers replies.
     */
    @FormUrlEncoded
    @POST("Key/freeze")
    Call<FrozenKeyResponse> frozenKey(@Field("appKey") String appKey, @Field("roomId") String roomId,
                                      @Field("time") String time, @Field("token") String token, @Field("keyId") String keyId);

    @FormUrlEncoded
    @POST("Key/unfreeze")
    Call<UnFrozenKeyResponse> unfrozenKey(@Field("appKey") String appKey, @Field("roomId") String roomId,
                                          @Field("time") String time, @Field("token") String token, @Field("keyId") String keyId);

    /**
     * adminPassword in clear, backupPassword as CryptoUtil.encrypt gives it.
     */
    @FormUrlEncoded
    @POST("Backup/add")
    Call<BackupKeyResponse> backupKey(@Field("appKey") String appKey, @Field("time") String time,
                                      @Field("adminPassword") String adminPassword, @Field("token") String token,
                                      @Field("backupPassword") String backupPassword, @Field("roomId") String roomId,
                                      @Field("lockAlias") String lockAlias, @Field("keyId") String keyId,
                                      @Field("flag") String flag);

    /**
     * Only appKey and token go out, so the list is not limited to one room. Downloading an entry
     * then needs its roomId, its keyId and the backup password.
     */
    @FormUrlEncoded
    @POST("Backup/list")
    Call<BackupKeyListResponse> getBackupKeyList(@Field("appKey") String appKey, @Field("token") String token);

    /**
     * backupPassword must be encoded the same way as when backupKey stored it, because the server
     * compares the texts.
     */
    @FormUrlEncoded
    @POST("Backup/download")
    Call<DownloadBackupKeyResponse> downloadBackupKey(@Field("appKey") String appKey, @Field("roomId") String roomId,
                                                      @Field("keyId") String keyId, @Field("token") String token,
                                                      @Field("backupPassword") String backupPassword, @Field("time") String time);

    /**
     * A backup is addressed by roomId and keyId together, and no password is asked.
     */
    @FormUrlEncoded
    @POST("Backup/remove")
    Call<RemoveBackupKeyResponse> removeBackupKey(@Field("appKey") String appKey, @Field("roomId") String roomId,
                                                  @Field("keyId") String keyId, @Field("token") String token,
                                                  @Field("time") String time);

    /**
     * Sends no record content, only the room and the time. UploadRecordResponse exposes only
     * isSuccess, not the code.
     */
    @FormUrlEncoded
    @POST("Record/upload")
    Call<UploadRecordResponse> uploadRecord(@Field("appKey") String appKey, @Field("time") String time,
                                            @Field("roomId") String roomId, @Field("token") String token);

    /**
     * page counts from 0; startTime and endTime 0: no bound.
     */
    @FormUrlEncoded
    @POST("Record/list")
    Call<DownloadUnlockRecordResponse> downloadUnlockRecord(@Field("type") String type, @Field("page") String page,
                                                            @Field("pageSize") String pageSize, @Field("token") String token,
                                                            @Field("startTime") String startTime, @Field("endTime") String endTime,
                                                            @Field("roomId") String roomId);

    /**
     * appAuthFlag: ParamSigner.sign("Token/authorizeFlag", {appKey, openId}, appSecret); the secret
     * itself is not sent.
     */
    @FormUrlEncoded
    @POST("Token/authorizeFlag")
    Call<UnauthorizedLoginResponse> unauthorizedLogin(@Field("appKey") String appKey, @Field("openId") String openId,
                                                      @Field("appAuthFlag") String appAuthFlag);
}
