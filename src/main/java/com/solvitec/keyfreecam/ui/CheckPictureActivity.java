/*
 * Shows one picture from a message full screen. The launching intent supplies the MessageBean
 * under "BEAN" and the picture's position in its url list under "PICNUM". onStart shows the
 * message date and loads that url with Glide, and the back button finishes the activity.
 */
package com.solvitec.keyfreecam.ui;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentCheckPicBinding;
import com.solvitec.keyfreecam.datamodel.MessageBean;
import com.lordario.SLog;

import java.util.ArrayList;

public class CheckPictureActivity extends Activity {

    FragmentCheckPicBinding binding;
    MessageBean bean = new MessageBean();
    private int picIndex;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_check_pic);
        binding = DataBindingUtil.setContentView(this,R.layout.fragment_check_pic);
        bean = (MessageBean) getIntent().getSerializableExtra("BEAN");//取消息的详细信息
        // Unboxing to int means PICNUM must be present. The index must also fall inside bean.urls,
        // because onStart calls urls.get(picIndex) without a bound check.
        picIndex = (Integer) getIntent().getSerializableExtra("PICNUM");//取图片的顺序编号
    }


    @Override
    protected void onStart() {
        super.onStart();
        setOnClickListener();//添加事件

        ArrayList<String> urls = bean.urls;//设置图片
        SLog.e("data is :"  + bean.date +  "url is : " + urls.get(picIndex));
        binding.tvDataMsg.setText(bean.date);
         // This runs in onStart, so the picture is loaded again each time the activity returns to
         // the foreground.
         Glide.with(this).load(urls.get(picIndex)).into(binding.ivPicMsg);

    }

    private void setOnClickListener() {
        binding.btnPicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckPictureActivity.this.finish();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
