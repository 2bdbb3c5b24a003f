/*
 * Fetches a device's warning messages (data point id 505) through JfgAppCmd and turns the EventBus
 * replies into MessageBean rows on the view. Requests go out from sendDpMsg and delMessage.
 * Replies come back as RobotoGetDataRsp and JfgEvent.DelDpResult events, which are received only
 * between start and onDestroyView. delSeqMap links the number returned by each delete request to
 * the row that request should remove.
 */
package com.solvitec.keyfreecam.freecam.message.msgpictures;

import android.content.Context;
import android.text.TextUtils;

import com.talririo.entity.JfgEvent;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.talririo.utils.JfgUtils;
import com.solvitec.keyfreecam.datamodel.MessageBean;
import com.solvitec.keyfreecam.datamodel.MsgWarningInfo;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowDevPicListPresenter implements ShowDevPicListContract.Presenter {
    private Context mContext;
    private ShowDevPicListContract.View mView;
    private JFGDevice device;
    HashMap<Long, Integer> delSeqMap;
    public ShowDevPicListPresenter(Context context, JFGDevice dev, ShowDevPicListContract.View view) {
        this.mContext = context;
        this.mView = view;
        // Registers itself with the view, so the view can later call start and the other methods.
        mView.setPresenter(this);
        this.device = dev;
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
        // Created in start, so delMessage and onDelDpResult need start to have run first.
        delSeqMap = new HashMap<>();
        mView.setViewListener();
        mView.initDevPicTitle(device.alias);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void sendDpMsg(long seq, boolean isTrueEnd) {
        ArrayList<JFGDPMsg> dps = new ArrayList<>();
        dps.add(new JFGDPMsg(505,seq));
        try {
            // A failed request is only logged, and the view gets no reply and no new rows.
            JfgAppCmd.getInstance().robotGetData(device.uuid, dps, 10, isTrueEnd, 0);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        SLog.i("getMessage: " + seq);
    }

    /**
     * MAIN thread mode because freshList changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelDpResult(JfgEvent.DelDpResult result) {
        SLog.i("seq:"+result.seq+"  ret:" + result.ret);
        // Only deletes sent from here remove a row, and the row is removed only when result.ret is 0.
        if (delSeqMap.containsKey(result.seq)) {
            int pos = delSeqMap.remove(result.seq);
            if (result.ret == 0) {
                mView.freshList(pos);
            }
        }
    }

    @Override
    public void delMessage(long seq, int pos) {
        ArrayList<JFGDPMsg> dps = new ArrayList<>();
        JFGDPMsg msg = new JFGDPMsg(505,seq);
        SLog.w("del msg by :" + seq);
        dps.add(msg);
        long l = 0;
        try {
            // The returned number is the key that the later DelDpResult event carries as seq.
            l = JfgAppCmd.getInstance().robotDelData(device.uuid, dps, 0);
        } catch (JfgException e) {
            e.printStackTrace();
            return;
        }
        // If robotDelData throws, nothing is stored and the row stays.
        delSeqMap.put(l, pos);
    }

    private void addMessageBean(RobotoGetDataRsp rsp, ArrayList<JFGDPMsg> msgs) throws IOException, JfgException {
        final int len = msgs.size();
        //解析数据
        for (int j = 0; j < len; j++) {
            final JFGDPMsg dp = msgs.get(j);
            // Entries with any other id in the reply are skipped.
            if (dp.id == 505L) {
                //解析 MsgWarningInfo 告警消息
                MsgWarningInfo info = JfgMsgPackUtils.unpack(dp.packValue, MsgWarningInfo.class);
                MessageBean bean = getMessageBean(info,rsp.identity);
                // This version is what paging and deletion later pass back as seq.
                bean.version = dp.version;
                mView.ListAddBean(bean);
            }
        }
    }


    private MessageBean getMessageBean(MsgWarningInfo info, String peer) throws JfgException {
        //files 是图片的位掩码
        if (info.files > 7) throw new UnknownError("files > 7 !");
        ArrayList<String> urls = new ArrayList<>();//图片的url队列
        // An empty vid picks the shorter path without the /cid/ prefix.
        boolean isv3 = TextUtils.isEmpty(device.vid);//是否是3.0版cid
        for (int i = 0; i < 3; i++) {
            // Bit i set means picture i+1 exists. files = 5 (binary 101) gives pictures _1 and _3.
            if (((info.files >> i) & 1) == 1) {
                String url;
                if (isv3) { //看下是否是3.0版，以获取对应的相对应的url
                    url = String.format("/%s/%s_%d.jpg", device.uuid, info.time, i + 1);
                } else {
                    url = String.format("/cid/%s/%s/%s_%d.jpg", device.vid, device.uuid, info.time, i + 1);
                }
                url = JfgAppCmd.getInstance().getSignedCloudUrl(info.type, url);
                urls.add(url);
            }
        }
        //填充消息对象
        MessageBean bean = new MessageBean();
        bean.urls = urls;
        bean.time = info.time;
        // time is in seconds and is multiplied by 1000 for the date formatter.
        bean.date = JfgUtils.DetailedDateFormat.format(bean.time * 1000L);
        return bean;
    }

    @Subscribe
    public void onRobotoGetDataRsp(RobotoGetDataRsp rsp) throws IOException, JfgException {
        SLog.i(rsp.identity + " seq: " + rsp.seq);
        for (ArrayList<JFGDPMsg> list : rsp.map.values()) {
            SLog.e("map.size:" + rsp.map.size() + " ; list.size:" + list.size());
            addMessageBean(rsp, list);
        }
        // Called once after the lists from all map entries are added, so the adapter refreshes
        // once per reply.
        mView.notifyListDataChange();
    }
}
