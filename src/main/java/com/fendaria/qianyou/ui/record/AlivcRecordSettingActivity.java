/*
 * Lets the user pick a 15- or 60-second limit, then records with whatever app handles
 * ACTION_VIDEO_CAPTURE. When a clip returns, onActivityResult copies it into the cache directory,
 * writes a JPEG cover from a decoded frame, hands both paths to MainActivity with the record flag,
 * and finishes. An I/O failure during the copy or the cover write shows a toast and keeps the user
 * on this screen.
 */
package com.fendaria.qianyou.ui.record;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.RadioGroup;

import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.event.ToastUtil;

/** The short-video record settings: the longest take, then recording with the device's camera; the clip is uploaded. */
public class AlivcRecordSettingActivity extends Activity {
    private static final int REQUEST_RECORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_setting);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        RadioGroup duration = findViewById(R.id.rg_record_duration);
        findViewById(R.id.tv_record_start).setOnClickListener(v -> {
            // Any choice other than the 60-second button, including none, gives 15 seconds.
            int seconds = duration.getCheckedRadioButtonId() == R.id.rb_duration_60 ? 60 : 15;
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, seconds);
            try {
                // The catch covers devices with no app that can take the capture intent.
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
            // The gift tab starts this screen with startActivity, so the clip goes to MainActivity's upload, not back.
            File clip = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
            // The cover's name is built from the clip's name, as in record_<millis>.mp4.jpg. The
            // millisecond stamp keeps later takes from overwriting earlier ones.
            File cover = new File(getCacheDir(), clip.getName() + ".jpg");
            // try-with-resources closes both streams even when the copy fails partway.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(clip)) {
                byte[] buffer = new byte[64 * 1024];
                // Copies in 64 KB chunks until read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                Bitmap frame = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The frame is decoded from the local copy, not from the returned URI.
                    retriever.setDataSource(clip.getPath());
                    frame = retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    // no frame could be decoded: the cover stays plain
                } finally {
                    // Releasing in finally frees the retriever whether or not a frame was decoded.
                    retriever.release();
                }
                // A blank 90×160 bitmap stands in when no frame came out, so a cover file is
                // always written.
                if (frame == null) frame = Bitmap.createBitmap(90, 160, Bitmap.Config.RGB_565);
                try (OutputStream coverOut = new FileOutputStream(cover)) {
                    // The cover is written as a JPEG at quality 80.
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, coverOut);
                }
            } catch (IOException e) {
                ToastUtil.show(this, "视频保存失败");
                return;
            }
            // The description is left empty because this screen has no field for one.
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra("video_path", clip.getPath())
                    .putExtra("video_thumbnail", cover.getPath())
                    .putExtra("video_desc", "")
                    .putExtra("key_param_is_record_video", true));
            finish();
        }
    }
}
