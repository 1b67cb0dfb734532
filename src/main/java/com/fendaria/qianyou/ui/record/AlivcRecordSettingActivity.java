package com.fendaria.qianyou.ui.record;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.RadioGroup;

import com.fendaria.qianyou.R;

import app.event.ToastUtil;

/** The short-video record settings: the longest take, then recording with the device's camera. */
public class AlivcRecordSettingActivity extends Activity {
    private static final int REQUEST_RECORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_setting);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        RadioGroup duration = findViewById(R.id.rg_record_duration);
        findViewById(R.id.tv_record_start).setOnClickListener(v -> {
            int seconds = duration.getCheckedRadioButtonId() == R.id.rb_duration_60 ? 60 : 15;
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, seconds);
            try {
                startActivityForResult(intent, REQUEST_RECORD);
            } catch (ActivityNotFoundException e) {
                ToastUtil.show(this, "没有可用的相机");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
