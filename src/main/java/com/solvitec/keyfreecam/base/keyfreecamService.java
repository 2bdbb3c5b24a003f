/*
 * Service that stays registered on the default EventBus while it exists and logs each
 * JFGDoorBellCaller event on the main thread. It offers no binding and keeps the default start
 * behaviour.
 */
package com.solvitec.keyfreecam.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.lordario.SLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class keyfreecamService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        SLog.d("onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with unregister in onDestroy so the bus stops delivering to a destroyed service.
        EventBus.getDefault().register(this);
        SLog.d("onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SLog.d("onStartCommand");
        // Keeps Service's default restart policy.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        SLog.d("onDestroy");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; only logs the caller id and answer state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoorBellCall(JFGDoorBellCaller object) {
        SLog.i("call form: " + object.cid + " ;isAnswer :" + object.isAnswer );

    }


}
