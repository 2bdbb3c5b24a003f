package com.talririo.jfgapp.interfases;

import android.graphics.Bitmap;
import android.view.View;

import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGVideoRect;
import com.talririo.entity.jniCall.RobotMsg;
import com.talririo.ex.JfgException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Commands into the SDK. Most int-returning calls only report whether the request was issued, with
 * 0 meaning success. The real result arrives later through the AppCallBack set by setCallBack. Per
 * the docs above, initNativeParam must run on every start before login. Login types 3 and 4 equal
 * JfgEnum.LOGIN_TYPE.QQ and SINA_WEIBO. sendCheckCode's smsType takes JfgEnum.SMS_TYPE values 0 to
 * 2.
 */
public interface AppCmd {

    /**
     * 每次程序启动，登陆之前必须调用
     *  @param cfgUrl      服务器地址
     * @param rootDir     文件路径，工程路径
     * @param cacheDir    缓存路径
     * @param serverParam 在服务器获取的参数
     * @return true 成功, false 失败
     */
    boolean initNativeParam(String cfgUrl, String rootDir, String cacheDir, String serverParam) throws JfgException;

    /**
     * @param cfgUrl      服务器地址
     * @param rootDir     文件路径，工程路径
     * @param cacheDir    缓存路径
     * @return true 成功, false 失败
     */
    boolean initNativeParam(String cfgUrl, String rootDir, String cacheDir) throws JfgException;

    /**
     * 释放一些本地资源
     */
    void releaseApi();

    /**
     * 登陆服务器
     *
     * @param type    0:cloud 1: ipc 2:Mobile(一般用这个就OK) 3: QQ 4: Sina
     * @param account 账号
     * @param passwd  密码
     * @return int 返回响应成功或者失败
     */
    int login(int type, String account, String passwd) throws JfgException;

    /**
     * 登陆服务器
     *
     * @param type    0:cloud 1: ipc 2:Mobile(一般用这个就OK) 3: QQ 4: Sina
     * @param account 账号
     * @param passwd  密码
     * @param isMD5ed 密码是否进行了md5加密
     * @return
     * @throws JfgException
     */
    int login(int type, String account, String passwd, boolean isMD5ed) throws JfgException;

    /**
     * Third-party counterpart of login. It authenticates with openId and accessToken instead of an
     * account and password.
     */
    int openLogin(int type, String openId, String accessToken, int expiresIn) throws JfgException;

    /**
     * 登出云论服务器，停止设备表数据下发
     *
     * @return 0 成功, other 失败
     */
    int logout();

    /**
     * 注册接口
     *
     * @param type     0: cloud、1: ipc、2: Mobile; 目前只支持账号型 2
     * @param account  账号, (type=2) 填写电话号码
     * @param password 密码
     * @param vcCode   手机收到的验证码（type=2下有效）
     * @param alias    账号创建 默认alias 也进行传递 android level > 23时 不能获取手机唯一标示，需要手动传递
     * @return 0 成功, other 失败
     */
    int register(int type, String account, String password, int vcCode, String alias) throws JfgException;


    /**
     * 设置视频是否高清
     *
     * @param hd true video for high clean
     * @return 0 成功, other 失败
     */
    int switchVideoMode(boolean hd, long seq);

    /**
     * 刷新设备列表
     *
     * @return 0 成功, other 失败
     */
    int refreshDevList();

    /**
     * 开启/关闭控制台调试日志，输出到本地tmp目录， “dbg.log”.
     *
     * @return 0 成功, other 失败
     */
    int enableLog(boolean onOff, String where) throws JfgException;

    /**
     * 获取 file 上传到NAS
     *
     * @param localPath 本地文件路径
     * @param cloudPath nas端写入的路径
     * @return 0 成功, other 失败
     */
    int putFileToCloud(String localPath, String cloudPath) throws JfgException;

    /**
     * 通知程序环境变量的变更事件
     *
     * @param event 事件类型
     */
    void reportEnvChange(int event);


    /**
     * 发送短信请求(0 注册  1 忘记密码  2 更改密码需要验证老密码) {@link com.talririo.entity.JfgEnum.SMS_TYPE}
     *
     * @param phoneNumber 手机号
     * @param smsType     短信类型  0/1/2
     * @param lang        语言  十五中语言
     * @return 0 成功, other 失败
     */
    int sendCheckCode(String phoneNumber, int smsType, int lang) throws JfgException;

    /**
     * 更改绑定的密码
     *
     * @param oldPwd 前面一个密码  sha1(code:pswd:msg)
     * @param newPwd 需要修改的密码
     * @param token  验证码
     * @return 0 成功  other 失败
     */
    int changePassword(String oldPwd, String newPwd, String token) throws JfgException;

    /**
     * 更改密码
     *
     * @param account     账号
     * @param newPassword 修改的新密码
     * @param token       原来的token
     * @return 返回reset后新的token
     */
    int resetPassword(String account, String newPassword, String token) throws JfgException;

    /**
     * 通过邮箱找回密码
     *
     * @param lang  语言
     * @param email 邮箱
     * @return 0 成功, other 失败
     */
    int forgetPassByEmail(int lang, String email) throws JfgException;


    /**
     * 接受验证短信
     *
     * @param smsType 短信类型  0/1/2
     * @param pnone   手机号
     * @param text    验证码
     * @return 0 成功, other 失败
     */
    int verifySMS(String smsType, String pnone, String text) throws JfgException;

    /**
     * 设置设备信息  alias 设置后java 暂时缓存起来
     *
     * @param mac   设备id
     * @param alias 用户名
     * @return 0 成功, other 失败
     */
    int setAliasByCid(String mac, String alias) throws JfgException;

    /**
     * 绑定新设备
     *
     * @param mac   设备ID
     * @param alias 别名
     * @param code  验证码
     * @param type  设备类型，默认type = 0;
     * @return 0 成功, other 失败
     */
    int bindDevice(String mac, String alias, String code, int type) throws JfgException;

    /**
     * 解绑设备
     *
     * @param cid 设备ID
     * @return 0 成功, other 失败
     */
    int unBindDevice(String cid) throws JfgException;

    /**
     * 检查账号是否已经注册(只支持手机号去判断)
     *
     * @param account 手机号
     * @return 0 成功, other 失败
     */
    int checkAccountRegState(String account) throws JfgException;

    /**
     * 下载播放本地视频
     *
     * @param playId 视频记录id
     * @param time   视频时间bind
     * @return 0 成功, other 失败
     */
    int playHistoryVideo(String playId, long time) throws JfgException;

    /**
     * 分享视频获取下载连接
     *
     * @param cid 设备序列号
     * @param url 分享的人的账号
     * @param time 视频时间 和上面一样 时间戳 秒 从文件名上截取 也可以和服务器约定那种时间
     * @param duration  时长
     * @return 0 成功, other 失败
     */

    long getVideoShareUrl(String cid, String url, int time,int duration ) throws JfgException;

    /**
     * 获取录制视频列表
     *
     * @param cid 设备id
     * @return 0 成功, other 失败
     */
    int getVideoList(String cid) throws JfgException;

    /**
     * 关联手机号
     *
     * @param phoneNumber 手机号
     * @param vcCode      短信验证码
     * @param pwd         密码
     * @return 0 成功, other 失败
     */
    int setPwdWithBindAccount(String phoneNumber, int vcCode, String pwd) throws JfgException;

    /**
     * 开启&关闭声音
     *
     * @param openSpeeker 是否打开speeker
     * @param openMic     是否打开mic
     * @return 0 成功, other 失败
     */
    int setAudio(boolean openSpeeker, boolean openMic, boolean record);

    /**
     * 账号信息的变更
     *
     * @return 0 成功, other 失败
     */
    int setAccount(JFGAccount account) throws JfgException;

    /**
     * 上传账号头像
     *
     * @param path 本地头像文件路径
     * @return 请求序列号
     */
    long updateAccountPortrait(String path) throws JfgException;

    /**
     * 设置push token
     *
     * @param token    极光deviceld  或者讯鸽token
     * @param pro_name 极光为空  讯鸽为ip.pro
     * @param type     0(ios token) 1(极光)  2(讯鸽)  3(Android 本机 push 通道 token) 4:(XGToken)   5(JGToken)  6(点点)   7(华为)
     * @return 0 成功, other 失败
     */
    int setPushToken(String token, String pro_name, int type) throws JfgException;

    /**
     * 播放实时视频
     *
     * @param cid 设备id
     * @return 0 成功, other 失败
     */
    int playVideo(String cid) throws JfgException;

    /**
     * 停止播放视频(bana)
     *
     * @param cid 设备id
     * @return 0 成功, other 失败
     */
    int stopPlay(String cid) throws JfgException;

    /**
     * 用于关闭和打开本地图像的显示(call 也使用这个接口)
     *
     * @param open     开启或者关闭
     * @param renderer
     * @return 0 成功, other 失败
     */
    int enableRenderLocalView(boolean open, View renderer) throws JfgException;

    /**
     * 用于关闭和打开远端图像的显示(call 也使用这个接口)
     *
     * @param open     开启或者关闭
     * @param renderer
     * @return 0 成功, other 失败
     */
    int enableRenderSingleRemoteView(boolean open, View renderer) throws JfgException;

    /**
     * 该接口传递的参数表示：index号的远端是否显示，effectArea表示是否有效,
     * 如果effecArea 有效, 特效如下显示
     * 1. 若index 太大则不在实时凸显
     * 2. 不显示的时候只显示从index计数的远端, 假设index 不大不变
     * 3. 显示的远端 按照ID号从小到大的序列展示，index不在显示
     * 为了支持画面实时切换, progress返回第一副画面展示完成率
     *
     * @param open       是否打开
     * @param index      同一的ID号
     * @param renderer   渲染的view
     * @param effectArea 如果<code>effectArea</code>有效，则进行排序展示
     */
    int enableRenderMultiRemoteView(boolean open, int index, View renderer, JFGVideoRect effectArea) throws JfgException;

    /**
     * 添加朋友,或者回复添加朋友   account 回复时 原样回复
     *
     * @param account 朋友账号
     * @param remark  添加朋友备注
     * @return 0 成功, other 失败
     */
    int addFriend(String account, String remark) throws JfgException;

    /**
     * 查询一个账号是否是自己朋友, 返回结果通过回调获取
     *
     * {@link AppCallBack#OnCheckFriendAccountRsp}
     *
     * @param account 朋友账号
     * @return 0 成功, other 失败
     */
    int checkFriendAccount(String account) throws JfgException;

    /**
     * 添加朋友  同意添加申请
     *
     * @param account 朋友账号
     * @return 0 成功, other 失败
     */
    int consentAddFriend(String account) throws JfgException;

    /**
     * 删除朋友
     *
     * @param account 朋友账号
     * @return 0 成功, other 失败
     */
    int delFriend(String account) throws JfgException;

    /**
     * 删除 朋友 request 列表
     *
     * @return 0 成功, other 失败
     */
    int delAddFriendMsg(String account) throws JfgException;


    /**
     * 获取朋友列表
     * <p>
     * {@link AppCallBack#OnGetFriendListRsp}
     *
     * @return 0 成功, other 失败
     */
    int getFriendList();

    /**
     * 获取朋友信息
     * <p>
     * {@link AppCallBack#OnGetFriendInfoRsp}
     *
     * @param account 朋友账号
     * @return 0 成功, other 失败
     */
    int getFriendInfo(String account) throws JfgException;

    /**
     * 设置朋友别名      将返回编号传递到本程序
     *
     * @param account 朋友账号
     * @param alias   别名
     * @return 0 成功, other 失败
     */
    int setFriendMarkName(String account, String alias) throws JfgException;

    /**
     * 获取朋友 addRequest
     * <p>
     * <p>
     * {@link AppCallBack#OnGetFriendRequestListRsp}
     *
     * @return 0 成功, other 失败
     */
    int getFriendRequestList();

    /**
     * 查看分享设置
     *
     * @param cids 上报0 表示本地没有
     * @return 0 成功, other 失败
     */
    int getShareList(ArrayList<String> cids);

    /**
     * 分发设备和sensor的功能   如果SDK多线程 会造成多次调用
     *
     * @param cidList    设备列表   错误码 返回
     * @param friendList 朋友列表   多个朋友Cid 分享  返回次数是cid 的个数
     * @return 0 成功, other 失败
     */
    int multiShareDevices(String[] cidList, String[] friendList) throws JfgException;


    /**
     * 分享设备到朋友账号下
     *
     * @param cid 设备ID
     * @param friendAccount 某个朋友
     * @return 0 成功, other 失败
     */
    int shareDevice(String cid, String friendAccount) throws JfgException;

    /**
     * 获取未被分享得朋友
     * {@link AppCallBack#OnGetUnShareListByCidRsp}
     *
     * @param cid 设备ID
     * @return 0 成功, other 失败
     */
    int getUnShareListByCid(String cid) throws JfgException;

    /**
     * 反分享
     *
     * @param cid 设备ID
     * @param account 某个朋友
     * @return 0 成功, other 失败
     */
    int unShareDevice(String cid, String account) throws JfgException;


    /**
     * md5 加密
     *
     * @param pushCode 原始字符串
     * @param str2 为盐值
     * @return md5 值
     * @throws JfgException
     */
    String getHash(String pushCode, String str2) throws JfgException;

    /**
     *
     * @param path
     * @param args
     * @return 返回file size
     */
    int httpPostFile(String path, String args) throws JfgException;
    /**
     * Returns a long, while the requestId passed in is an int. The reply arrives in
     * AppCallBack.OnUniversalDataRsp.
     */
    long sendUniservalDataSeq(int requestId , byte[] sendData)throws  JfgException;

    /**
     * Unlike most commands here, it declares no JfgException. Stored feedback is read back with
     * getFeedbackList.
     */
    int sendFeedback(long uid , String msg , boolean needContact);
    /**
     * Each JFGDPMsg carries id, version and packValue. Per-entry results come back in
     * OnRobotSetDataRsp.
     */
    long robotSetDataByTime(String cid ,ArrayList<JFGDPMsg> list)throws  JfgException ;
    /**
     * Same list form as robotSetDataByTime.
     */
    long robotSetData(String cid, ArrayList<JFGDPMsg>list) throws JfgException;

    /**
     * limit caps how many entries come back and asc picks the order. The result arrives as a
     * RobotoGetDataRsp in OnRobotGetDataRsp.
     */
    long robotGetData(String cid ,ArrayList<JFGDPMsg> list, int limit, boolean asc, int seq) throws JfgException;
    /**
     * Takes no limit or order, unlike robotGetData.
     */
    long robotGetDataByTime(String cid ,ArrayList<JFGDPMsg> list, int seq) throws JfgException;

    /**
     * The outcome arrives in OnRobotDelDataRsp.
     */
    long robotDelData(String cid ,ArrayList<JFGDPMsg> list, int seq)throws JfgException;

    /**
     * Takes bare ids as long[] rather than JFGDPMsg. Counts arrive in OnRobotCountDataRsp.
     */
    long robotCountData(String cid ,long[] list, int seq)throws JfgException;

    /**
     * Same arguments as robotCountData.
     */
    long robotCountDataClear(String cid, long[] list, int seq)throws JfgException;

    /**
     * Takes no seq argument. The version argument and the ids select the data, and the reply
     * arrives in OnRobotGetDataExRsp.
     */
    long robotGetDataEx(String cid, boolean isAsc, long version, long[] list, int limit) throws JfgException;

    // 同时获取多个设备的数据, key 为设备 cid
    long robotGetMultiData(HashMap<String, JFGDPMsg[]> map, int limit, boolean asc, int seq) throws JfgException;

    // 同时统计多个设备的数据, key 为设备 cid
    long robotCountMultiData(HashMap<String, long[]> map, boolean clear, int seq) throws JfgException;
    /**
     * The reply arrives in OnCheckTagDeviceVersionRsp as a list of DevUpgradeInfo.
     */
    int CheckTagDeviceVersion(String resParam) throws JfgException;
    /**
     * The reply arrives in OnCheckClientVersion.
     */
    int checkClientVersion(String resFile) throws JfgException;
    /**
     * Returns a long, unlike the two version checks above. The reply arrives in
     * OnCheckDevVersionRsp.
     */
    long checkDevVersion(int resType,String cid,String resPath)throws JfgException;
    /**
     * The account itself is not returned here; it comes through a callback.
     */
    int getAccount();
    /**
     * The list arrives in OnGetFeedbackRsp.
     */
    int getFeedbackList();

    /**
     * The reply arrives in OnGetAdPolicyRsp.
     */
    int GetAdPolicy(int type,String pushTk,String push_pro) throws JfgException;
    void countADClick(int type ,String market ,String clickUrl)throws JfgException;

    /**
     * Responses to every request above come through this listener, so set it before issuing them.
     */
    void setCallBack(AppCallBack baseCallBack);
    /**
     * 返回当前sdk的版本号
     * @return sdk版本号
     */
    String getSdkVersion();


    /*******************--robot--*****************************************************************************/


    /************************获取某个设备录像播放地址***************************************/
    String getSignedCloudUrl(int type, String peer) throws JfgException;

    /**
     * 发送透传数据到服务器
     * @param msgByteArray 透传数据
     * @return respond
     */
    int SendForwardData(byte[] msgByteArray);

    void resetLog();

    /**
     * 获取屏幕截图
     * @return 返回图片数据
     */
    byte[] screenshot(boolean isCallViewHide);

    /**
     * Asynchronous overload of screenshot. It delivers a Bitmap through callBack instead of
     * returning raw bytes.
     */
    void screenshot(boolean isCallViewHide, CallBack<Bitmap> callBack);

    /**
     * msgType is a short. Incoming local messages are reported through OnLocalMessage.
     */
    int sendLocalMessage(String cid, short msgType, byte[] message) throws JfgException;

    /**
     * Incoming robot messages arrive in OnRobotTransmitMsg, and acknowledgements arrive in
     * OnRobotMsgAck.
     */
    int robotTransmitMsg(RobotMsg robotMsg) throws JfgException;
}
