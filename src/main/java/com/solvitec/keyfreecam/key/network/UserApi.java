/*
 * Declares the account calls of a remote user service, for use with Retrofit. Each method posts
 * its arguments as form fields to a relative path under the client's base URL, and returns an
 * RxJava 1 Observable that parses the reply into its response model. Retrofit's Rx adapter sends
 * the request only when the Observable is subscribed.
 */
package com.solvitec.keyfreecam.key.network;

import com.solvitec.keyfreecam.key.network.model.LoginResponse;
import com.solvitec.keyfreecam.key.network.model.RegisterResponse;
import com.solvitec.keyfreecam.key.network.model.ResetResponse;
import com.solvitec.keyfreecam.key.network.model.SendMsgCodeResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserApi {
    /**
     * Sends the phone number and password together with both app credentials.
     */
    @FormUrlEncoded
    @POST("User/login")
    Observable<LoginResponse> login(@Field("userPhone") String userPhone,
                                    @Field("userPassword") String userPassword,
                                    @Field("appKey") String appKey,
                                    @Field("appSecret") String appSecret);

    /**
     * Sends only the phone number and appKey, with no password or appSecret.
     */
    @FormUrlEncoded
    @POST("User/sendMsgCode")
    Observable<SendMsgCodeResponse> sendMsgCode(@Field("userPhone") String userPhone,
                                                @Field("appKey") String appKey);

    /**
     * Takes the same fields as login plus msgCode.
     */
    @FormUrlEncoded
    @POST("User/register")
    Observable<RegisterResponse> register(@Field("userPhone") String userPhone,
                                          @Field("userPassword") String userPassword,
                                          @Field("msgCode") String msgCode,
                                          @Field("appKey") String appKey,
                                          @Field("appSecret") String appSecret);

    /**
     * The Java method name differs from the path segment "resetPwd". It sends the same five fields
     * as register.
     */
    @FormUrlEncoded
    @POST("User/resetPwd")
    Observable<ResetResponse> resetPsd(@Field("userPhone") String userPhone,
                                       @Field("userPassword") String userPassword,
                                       @Field("msgCode") String msgCode,
                                       @Field("appKey") String appKey,
                                       @Field("appSecret") String appSecret);
}
