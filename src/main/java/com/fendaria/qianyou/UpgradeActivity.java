/*
 * Shows the app upgrade prompt and drives a download through Bugly's Beta API. initView registers
 * this activity as the download listener, and onDestroy unregisters it. The start button starts or
 * resumes the download and relabels itself from the task status. The cancel view cancels the
 * download and closes the screen.
 */
package com.fendaria.qianyou;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendaria.qianyou.base.BaseActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends BaseActivity implements DownloadListener {

    public int upgradeType;
    public Button mButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    public void initView() {
        // -1 when the launching Intent carries no upgradeType.
        upgradeType = getIntent().getIntExtra("upgradeType", -1);
        Beta.registerDownloadListener(this);

        mButton = findViewById(R.id.start_upgrade);
        TextView cancelView = findViewById(R.id.cancel_upgrade);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null task leaves the screen unchanged. If the task is downloading after the
                // call, the prompt closes right away.
                DownloadTask task = Beta.startDownload();
                if (task == null) {
                    return;
                }
                updateButtonText(task);
                int status = task.getStatus();
                if (status == DownloadTask.DOWNLOADING) {
                    finish();
                }
            }
        });

        // Type 2 hides the cancel view but keeps its space, so the prompt can only be left through
        // the start button.
        if (upgradeType == 2) {
            cancelView.setVisibility(View.INVISIBLE);
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Beta.cancelDownload();
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further callbacks from reaching this finished activity.
        Beta.unregisterDownloadListener();
    }


    @Override
    public void onReceive(DownloadTask task) {
        // Each progress callback refreshes the label from the task's current status.
        updateButtonText(task);
    }

    @Override
    public void onCompleted(DownloadTask downloadTask) {

    }

    @Override
    public void onFailed(DownloadTask downloadTask, int code, String message) {

    }

    public void updateButtonText(DownloadTask task) {
        int status = task.getStatus();
        switch (status) {
            // COMPLETE, DOWNLOADING and PAUSED each get their own label; FAILED, INIT and DELETED
            // share one. Any other status leaves the text as it is.
            case DownloadTask.COMPLETE:
                mButton.setText("\u5b89\u88c5");
                break;
            case DownloadTask.DOWNLOADING:
                mButton.setText("\u6682\u505c");
                break;
            case DownloadTask.PAUSED:
                mButton.setText("\u7ee7\u7eed\u4e0b\u8f7d");
                break;
            case DownloadTask.FAILED:
                mButton.setText("\u5f00\u59cb\u4e0b\u8f7d");
                break;
            case DownloadTask.INIT:
                mButton.setText("\u5f00\u59cb\u4e0b\u8f7d");
                break;
            case DownloadTask.DELETED:
                mButton.setText("\u5f00\u59cb\u4e0b\u8f7d");
                break;
            default:
        }
    }


}
