/*
 * Callback interface that the app implements to receive events and request results from the SDK;
 * it is registered through AppCmd.setCallBack. Many methods answer a specific request, such as
 * checkFriendAccount answered by OnCheckFriendAccountRsp and getFriendList by OnGetFriendListRsp,
 * and report a ret code alongside the result. Others report events such as online status, door
 * bell calls and forwarded data. The robot data callbacks carry a seq number and the device cid.
 */
package com.talririo.jfgapp.interfases;

import com.talririo.entity.jniCall.DevUpgradeInfo;
import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDPMsgCount;
import com.talririo.entity.jniCall.JFGDPMsgRet;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.talririo.entity.jniCall.JFGFeedbackInfo;
import com.talririo.entity.jniCall.JFGFriendAccount;
import com.talririo.entity.jniCall.JFGFriendRequest;
import com.talririo.entity.jniCall.JFGHistoryVideo;
import com.talririo.entity.jniCall.JFGHistoryVideoErrorInfo;
import com.talririo.entity.jniCall.JFGMsgHttpResult;
import com.talririo.entity.jniCall.JFGMsgVideoDisconn;
import com.talririo.entity.jniCall.JFGMsgVideoResolution;
import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.entity.jniCall.JFGServerCfg;
import com.talririo.entity.jniCall.JFGShareListInfo;
import com.talririo.entity.jniCall.RobotMsg;
import com.talririo.entity.jniCall.RobotoGetDataRsp;

import java.util.ArrayList;

/**
 * OnQuerySavedDatapoint is the only method here that returns a value, so its implementation must
 * build the reply list itself; every other method is void.
 */
public interface AppCallBack {

    /**
     * 当前账号更新
     *
     * @param userInfo
     */
    void OnUpdateAccount(JFGAccount userInfo);


    /**
     * 服务器上设备列表更新
     */
    void OnReportJfgDevices(JFGDevice[] devs);

    /**
     * 提供订阅功能的 query 数据
     *
     * @param requestCid 设备ID
     * @param reqList    需要设备记录的订阅消息
     * @return 返回当前本地支持的数据
     */
    ArrayList<JFGDPMsg> OnQuerySavedDatapoint(String requestCid, ArrayList<JFGDPMsg> reqList);

    /**
     * Only the device cid is passed, unlike OnDoorBellCall, which receives the full
     * JFGDoorBellCaller record.
     */
    void OnOtherClientAnswerCall(String cid);

    /**
     * JFGDoorBellCaller sorts newest first, so a list of these records sorted with
     * Collections.sort has the latest call at the head.
     */
    void OnDoorBellCall(JFGDoorBellCaller doorBell);

    /**
     * 接收来自透明通道的数据
     *
     * @param data 透传数据
     */
    void OnForwardData(byte[] data);

    /**
     * 短信发送结果
     *
     * @param result 发送结果: 0为成功发送，非0：sms发送错误码
     * @param error  服务器返回错误描述
     */
    void OnSendSMSResult(int result, String error);

    /**
     * 返回网络连接状态
     */
    void OnlineStatus(boolean online);


    /**
     * 视频出现分辨率变化时
     *
     * @param mode {'mode':0, 'width':1280, 'height':720} // 0HD, 1SD
     */
    void OnVideoNotifyResolution(final JFGMsgVideoResolution mode);

    /**
     * 更新ntp 时间戳
     *
     * @param serverTime
     */
    void OnUpdateNTP(int serverTime);

    /*************************** 返回事件区 *****************************************************/

    /**
     * 自己账号登陆 被服务器挤下线
     */
    void OnLogoutByServer(int reason);

    /**
     * cid 的服务器地址
     *
     * @param cfg 服务器配置
     */
    void OnServerConfig(JFGServerCfg cfg);


    /**
     * ret is the result code and cid names the device, so replies for different devices can be
     * told apart.
     */
    void OnBindDevRsp(int ret, String cid);

    /**
     * Same shape as OnBindDevRsp: a result code plus the device cid.
     */
    void OnUnBindDevRsp(int ret, String cid);

    /**************************  朋友  *************************************************/

    /**
     * 朋友的列表返回结果
     *
     * @param friends
     */

    void OnGetFriendListRsp(int ret, ArrayList<JFGFriendAccount> friends);

    /**
     * @param ret    错误码 "error_code"
     * @param friend 获取好友信息
     */

    void OnGetFriendInfoRsp(int ret, JFGFriendAccount friend);

    /**
     * 检测好友服务器响应    1表示已经是好友，2表示非好友
     *
     * @param account
     * @param relation
     */

    void OnCheckFriendAccountRsp(int ret, String account, String alias, boolean relation);

    /**
     * 返回好友的请求消息列表记录( add delete update)
     */
    void OnGetFriendRequestListRsp(int ret , ArrayList<JFGFriendRequest> friends);

    /******************************** share *********************************/

    /**
     * 视频点点分享视频URL
     *
     * @param url
     */
    void OnGetVideoShareUrl(String url);

    /**
     * 获取被分享的用户列表
     *
     * @param infos
     */
    void OnGetShareListRsp(int ret, ArrayList<JFGShareListInfo> infos);

    /**
     * 获取未被分享的某个设备的用户列表
     */
    void OnGetUnShareListByCidRsp(int ret, ArrayList<JFGFriendAccount> friends);


    /**
     * Carries both cid and account, so each share result names which device went to which friend.
     */
    void OnShareDeviceRsp(int ret, String cid, String account);

    /**
     * Counterpart of OnShareDeviceRsp for removing a share, with the same ret, cid and account
     * fields.
     */
    void OnUnShareDeviceRsp(int ret, String cid, String account);

    //多个设备 分享一个人
    void OnMultiShareDevices(int ret, String account, String info);


    /******************************服务器检测版本 *********************/

    void OnCheckDevVersionRsp(boolean isNew, String md5, String pkg, String ver, String dsc, String cid);

    void OnCheckClientVersion(int lan, String url, int isMustUpdate);

    /***************************意见反馈 精细化反馈****************************************/


    void OnGetFeedbackRsp(int ret , ArrayList<JFGFeedbackInfo> list);


    /*******************广告**************************/
    void OnGetAdPolicyRsp(int ret, long version, String mas, String policy);

    /**
     * The payload arrives as raw bytes together with the request id and result code; decoding it
     * is left to the implementer.
     */
    void OnUniversalDataRsp(long requestId, int result, byte[] data);
    /*******************--robot--*****************************************************************************/

    void OnRobotSyncData(boolean isOnTop, String cid, ArrayList<JFGDPMsg> list);

    /**
     * The response's map is created only when put is first called, so it can be null when no list
     * was stored.
     */
    void OnRobotGetDataRsp(RobotoGetDataRsp reqJson);

    void OnRobotSetDataRsp(long seq, String cid, ArrayList<JFGDPMsgRet> result);

    void OnRobotDelDataRsp(long seq, String cid, int idx);

    void OnRobotCountDataRsp(long seq, String cid, ArrayList<JFGDPMsgCount> list);

    void OnRobotGetDataExRsp(long seq, String cid, ArrayList<JFGDPMsg> msgs);

    /**
     * Carries only seqNo and cid, with no data, for a robot read that timed out.
     */
    void OnRobotGetDataTimeout(long seqNo, String cid);


    /********************* 设备升级 **********************************************/

    /**
     * 检测整个应用下所有设备的最新版本
     */
    void OnCheckTagDeviceVersionRsp(int ret, String tag, String lVer, String rVer, ArrayList<DevUpgradeInfo> result);

    /******************* BindPhoneEmail ***********************************************/

    void OnForgetPassByEmailRsp(int ret, String email);

    /***************** set callback  ************************************************/
    void OnGetAliasByCidRsp(int ret, String alias);

	/******************* JFG Push ***********************************************/
    /**
     * 周边通信
     */
    void OnLocalMessage(String cid, int retType, byte[] message);


    /**
     * map arrives typed as Object, so the implementer must cast it to whatever type the SDK
     * passes.
     */
    void OnRobotGetMultiDataRsp(long seq, Object map);

    /**
     * As in OnRobotGetMultiDataRsp, the counts map is untyped and must be cast.
     */
    void OnRobotCountMultiDataRsp(long seq, Object map);

    /**
     * 基础图片 上传结果
     * @param result
     */
    void OnHttpDone(JFGMsgHttpResult result);

    void OnVideoDisconnect(JFGMsgVideoDisconn info);

    void OnUpdateHistoryErrorCode(JFGHistoryVideoErrorInfo info);

    void OnUpdateHistoryVideoList(JFGHistoryVideo video);

    void OnVideoNotifyRTCP(JFGMsgVideoRtcp info);

    /**
     * 存储类型通知
     * @param type 存储类型
     */
    void OnNotifyStorageType(int type);
    
    void OnRobotTransmitMsg(RobotMsg robotMsg);
    /**
     * Acknowledges by an int seq only, without a cid or RobotMsg.
     */
    void OnRobotMsgAck(int seq);

    void OnResult(JFGResult info);
}
