/*
 * Declares the Retrofit endpoints for account login, registration, SMS code sending and password
 * reset. Each one posts form-encoded fields to a path relative to the Retrofit base URL and
 * returns an RxJava Observable of the matching response model. Registration and reset send a
 * msgCode together with the phone, password, appKey and appSecret. sendMsgCode sends only the
 * phone and appKey.
 */
package com.solvitec.keyfreecam.edenkey.network;

import com.brarolia.library.http.model.LoginResponse;
import com.brarolia.library.http.model.RegisterResponse;
import com.brarolia.library.http.model.ResetResponse;
import com.brarolia.library.http.model.SendMsgCodeResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户注册登录接口
 */

public interface UserApi {

    @FormUrlEncoded
    @POST("User/login")
    Observable<LoginResponse> login(@Field("userPhone") String userPhone, @Field("userPassword") String userPassword, @Field("appKey") String appKey, @Field("appSecret") String appSecret);

    @FormUrlEncoded
    @POST("User/register")
    Observable<RegisterResponse> register(@Field("userPhone") String phoneNum, @Field("userPassword") String psd, @Field("msgCode") String msgcode, @Field("appKey") String appKey, @Field("appSecret") String appSecret);

    @FormUrlEncoded
    @POST("User/sendMsgCode")
    Observable<SendMsgCodeResponse> sendMsgCode(@Field("userPhone") String userPhone, @Field("appKey") String appKey);

    @FormUrlEncoded
    @POST("User/resetPwd")
    Observable<ResetResponse> resetPsd(@Field("userPhone") String userPhone, @Field("userPassword") String newPsd, @Field("msgCode") String msgCode, @Field("appKey") String appKey, @Field("appSecret") String appSecret);

}
