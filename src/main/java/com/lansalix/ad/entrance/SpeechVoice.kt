/*
 * Runs a speech reward ad flow from static state held in the companion object. init must run
 * first: it stores the application, id and secret, sets up the downloader, the OkHttp client and
 * OAID. loadRewardVoiceAd then records the user parameters, shows a loading dialog and calls
 * login, which gathers permission flags, device ids and a persisted UUID and posts them to
 * LOGIN_URL. getDetailData fetches the ad and opens a native or web page depending on
 * mOpenPageFlag, while mLoginBack lets only one login or detail request be pending at a time.
 * checkAdSpeechStatus separately posts the user parameters and reports whether an ad exists
 * through the check-status listener.
 */
package com.lansalix.ad.entrance

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.bun.miitmdid.core.MdidSdkHelper
import com.liulishuo.filedownloader.FileDownloader
import com.lansalix.ad.bean.request.CheckStatusInfo
import com.lansalix.ad.bean.request.LoginInfo
import com.lansalix.ad.bean.response.LoginResult
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.bean.response.UploadSpeechResult
import com.lansalix.ad.replacelib.dialog.ApiUrls
import com.lansalix.ad.replacelib.dialog.AppConfig
import com.lansalix.ad.replacelib.dialog.AppUtils
import com.lansalix.ad.replacelib.dialog.DataCallback
import com.lansalix.ad.replacelib.dialog.DeviceInfo
import com.lansalix.ad.replacelib.dialog.HuaweiCheck
import com.lansalix.ad.replacelib.dialog.JsonUtils
import com.lansalix.ad.replacelib.dialog.LoadingDialog
import com.lansalix.ad.replacelib.dialog.OaidCallback
import com.lansalix.ad.replacelib.dialog.OaidFetcher
import com.lansalix.ad.ui.activity.SpeechVoiceActivity
import com.lansalix.ad.ui.activity.SpeechWebLocationActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.UUID
import java.util.concurrent.TimeUnit
import net.http.okhttp.utils.HttpClientUtils
import okhttp3.OkHttpClient

class SpeechVoice {

    companion object {
        const val ERROR_VOICE = 4001
        const val ERROR_LOGIN = 1001

        /**
         * Both listeners are single global slots: each load or check call replaces the previous
         * one, and the load listener may be null.
         */
        var mVoiceResultListener: IVoiceResultListener? = null
        var mVoiceCheckStatusListener: IVoiceCheckStatusListener? = null

        /**
         * Set only by init; getApplication throws until then.
         */
        private var mApplication: Application? = null
        /**
         * Set by loadRewardVoiceAd and kept until the next call; showLoading and getDetailData use
         * whatever activity was passed last.
         */
        private var mActivity: Activity? = null

        /**
         * Zero means unset, and checkParams rejects it.
         */
        internal var mAppId = 0
        var mCallBackType = 1
        internal var mMediaUserId = ""
        private var mUserAge = 0
        private var mSex = 0
        var mSpeechReward = ""

        private var mLoadingDialog: LoadingDialog? = null

        /**
         * 初始化
         */
        fun init(application: Application, appId: Int, appSecret: String) {
            // mApplication must be assigned before initOaid, which dereferences it with !!.
            mApplication = application
            mAppId = appId
            mAppSecret = appSecret
            FileDownloader.setupOnApplicationOnCreate(application)
            initOkHttpSetting()
            initOaid()
            // Clears the stored has_upload_package value on every init.
            AppUtils.putValue("has_upload_package", "")
        }

        @Throws(IllegalAccessException::class)
        fun getApplication(): Application {
            // Any caller, including login and getDownloadPath, fails with IllegalAccessException
            // if init has not run.
            return mApplication ?: throw IllegalAccessException("mApplication 初始化失败")
        }


        fun getActivity(): Activity? {
            return mActivity
        }

        private var mAppSecret = ""


        /**
         * Uses the app-specific Downloads directory when it exists, otherwise a fixed folder under
         * the external storage root.
         */
        fun getDownloadPath(): String {
            var downloadPath: String
            val downloadFile =
                getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

            downloadPath = if (downloadFile != null && downloadFile.exists()) {
                downloadFile.absolutePath
            } else {
                Environment.getExternalStorageDirectory().absolutePath + "/Android/data/ywsdk"
            }
            return downloadPath
        }

        private var mAppBuilder = StringBuffer()

        fun setDebugMode(debug: Boolean) {
            AppConfig.debug = debug
        }

        fun setShowToast(showToast: Boolean) {
            AppConfig.showToast = showToast
        }

        fun refreshAppId(appId: Int) {
            mAppId = appId
        }

        private fun initOaid() {
            val currentApplication = mApplication!!
            try {
                // Throwable is caught, so errors from the OAID call, including a missing library
                // class, are only logged and init continues.
                MdidSdkHelper.InitSdk(currentApplication, true, OaidCallback.instance)
            } catch (e: Throwable) {
                AppUtils.log("未检测到您集成OAID SDK包")
            }
            // The no-argument Handler binds to the calling thread's Looper, so init has to run on
            // a thread that has one, such as the main thread; the fetch starts 2000 ms later.
            if (HuaweiCheck.instance.isHuawei) {
                Handler().postDelayed(OaidFetcher(currentApplication), 2000)
            }
        }

        fun setVoicePlatform(platform: Int) {
            mVoicePlatForm = platform
        }

        fun refreshAppSecret(appSecret: String) {
            mAppSecret = appSecret
        }

        fun refreshImei(imei: String) {
            mImei = imei
        }

        private var mImei = ""

        fun refreshOaid(oaid: String) {
            mOaid = oaid
        }

        /**
         * Stays empty until refreshOaid is called; login sends whatever value it holds at that
         * moment.
         */
        var mOaid = ""

        fun setNeedShowDialogStart(need: Boolean) {
            mNeedShowDialog = need
        }

        private var mNeedShowDialog = true

        /**
         * JvmOverloads generates an extra overload, so Java callers can omit the listener.
         */
        @JvmOverloads
        fun loadRewardVoiceAd(
            activity: Activity,
            mediaUserId: String,
            rewardStr: String,
            userAge: Int,
            sex: Int,
            listener: IVoiceResultListener? = null
        ) {
            // Assigned before showLoading, which needs the activity to attach the dialog.
            mActivity = activity
            showLoading()
            mVoiceResultListener = listener
            mMediaUserId = mediaUserId
            mSpeechReward = rewardStr
            mUserAge = userAge
            mSex = sex
            login(activity)
        }

        /**
         * The app id and secret are checked first, then the user id and reward; for example, appId
         * 0 with an empty reward reports only the first message.
         */
        private fun checkParams(): Boolean {
            if (
                TextUtils.isEmpty(mAppSecret) || mAppId == 0
            ) {
                AppUtils.showError("appid或者appSecret输入有误")
                return false
            }
            if (
                TextUtils.isEmpty(mMediaUserId) || TextUtils.isEmpty(
                    mSpeechReward
                )
            ) {
                AppUtils.showError("用户id和用户奖励不能为空")
                return false
            }
            return true
        }


        internal var mLoginBack = true

        @SuppressLint("HardwareIds")
        private fun login(activity: Activity) {
            // While an earlier login or detail request is pending, the call returns without
            // sending anything.
            if (!mLoginBack) {
                return
            }
            if (!checkParams()) {
                // Closes the dialog that loadRewardVoiceAd already showed.
                dismissLoading()
                return
            }
            val recordAudioPermission = ContextCompat.checkSelfPermission(
                getApplication(),
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
            val writePermission = ContextCompat.checkSelfPermission(
                getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            //imei
            val phoneStatePermission = ContextCompat.checkSelfPermission(
                getApplication(),
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
            var imei = ""
            // The IMEI is read only when READ_PHONE_STATE is granted; otherwise it is sent as an
            // empty string.
            if (phoneStatePermission) {
                imei = DeviceInfo.instance.getImei(activity)
            }

            // Each granted permission becomes 1 and each denied one 0 in the request.
            val audioPermission = if (recordAudioPermission) 1 else 0
            val phonePermission = if (phoneStatePermission) 1 else 0
            val storagePermission = if (writePermission) 1 else 0

            val androidId = DeviceInfo.instance.getAndroidId(activity)
            var uuid = ""

            val storageBuilder = StringBuilder()

            // 读取已保存的 uuid，没有则生成并写入 .xz.txt
            try {
                // With write permission the UUID lives in three copies under the storage root,
                // Android and DCIM. The first existing copy is read in that order, and all three
                // are written only when none exists, so if only the DCIM copy is present it is
                // read and the others are not recreated.
                if (writePermission) {
                    val storageFile = File(
                        Environment.getExternalStorageDirectory().absolutePath,
                        ".xz.txt"
                    )
                    val storageAndroidFile =
                        File(
                            Environment.getExternalStorageDirectory().absolutePath + File.separator + "Android",
                            ".xz.txt"
                        )
                    val storageDCIMFile =
                        File(
                            Environment.getExternalStorageDirectory().absolutePath + File.separator + "DCIM",
                            ".xz.txt"
                        )

                    if (storageFile.exists() || storageAndroidFile.exists() || storageDCIMFile.exists()) {
                        if (storageFile.exists()) {
                            val reader = FileReader(storageFile)
                            val bufferReader = BufferedReader(reader)
                            // All lines are joined with no separator, so the stored UUID is read
                            // back as a single string.
                            var tempString = bufferReader.readLine()
                            while (tempString != null) {
                                storageBuilder.append(tempString)
                                tempString = bufferReader.readLine()
                            }
                            bufferReader.close()

                        } else if (storageAndroidFile.exists()) {
                            val reader = FileReader(storageAndroidFile)
                            val bufferReader = BufferedReader(reader)
                            var tempString = bufferReader.readLine()
                            while (tempString != null) {
                                storageBuilder.append(tempString)
                                tempString = bufferReader.readLine()
                            }
                            bufferReader.close()
                        } else if (storageDCIMFile.exists()) {
                            val reader = FileReader(storageDCIMFile)
                            val bufferReader = BufferedReader(reader)
                            var tempString = bufferReader.readLine()
                            while (tempString != null) {
                                storageBuilder.append(tempString)
                                tempString = bufferReader.readLine()
                            }
                            bufferReader.close()
                        }
                    } else {
                        // The same UUID goes to all three files and is appended to the builder
                        // only after every write succeeds.
                        val randomUUID = UUID.randomUUID().toString()
                        val writer = FileWriter(storageFile)
                        writer.append(randomUUID)
                        writer.flush()
                        writer.close()

                        val writeAndroidFile = FileWriter(storageAndroidFile)
                        writeAndroidFile.append(randomUUID)
                        writeAndroidFile.flush()
                        writeAndroidFile.close()

                        val writeDCIMFile = FileWriter(storageDCIMFile)
                        writeDCIMFile.append(randomUUID)
                        writeDCIMFile.flush()
                        writeDCIMFile.close()

                        storageBuilder.append(randomUUID)
                    }

                } else {
                    // Without write permission the UUID is kept in one file in the app-specific
                    // Documents directory.
                    val documentsDir = getApplication().getExternalFilesDir(
                        Environment.DIRECTORY_DOCUMENTS
                    )
                    val storageFile = File(documentsDir, ".xz.txt")
                    if (!storageFile.exists()) {
                        uuid = UUID.randomUUID().toString()
                        val writer = FileWriter(storageFile)
                        writer.append(uuid)
                        writer.flush()
                        writer.close()
                        storageBuilder.append(uuid)

                    } else if (storageFile.exists()) {
                        val reader = FileReader(storageFile)
                        val bufferReader = BufferedReader(reader)
                        var tempString = bufferReader.readLine()
                        while (tempString != null) {
                            storageBuilder.append(tempString)
                            tempString = bufferReader.readLine()
                        }

                        bufferReader.close()
                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // Replaces any UUID assigned above with the builder's contents, which hold the same
            // value on the generate path.
            uuid = storageBuilder.toString()
            val loginInfo = LoginInfo(
                imei = imei,
                oaid = mOaid,
                app_id = mAppId,
                app_secret = mAppSecret,
                media_user_id = mMediaUserId,
                user_age = mUserAge,
                sex = mSex,
                speech_reward = mSpeechReward,
                storage_permiss = storagePermission,     //读取sdcard权限
                phone_permiss = phonePermission,
                audio_permiss = audioPermission,
                uuid = uuid,
                android_id = androidId
            )
            val params = JsonUtils.toJson(loginInfo)
            // This is cleared before posting; the getDetailData callbacks and a failed login set it
            // back to true.
            mLoginBack = false
            // The response is parsed as LoginResult and handed to LoginCallback.
            AppUtils.postData(
                ApiUrls.LOGIN_URL,
                params,
                LoginCallback(),
                LoginResult::class.java
            )
        }

        /**
         * Posts an empty body to SINGLE_AD_URL and parses the reply as SingleAdDetailBean.
         */
        fun getDetailData() {
            AppUtils.postData(
                ApiUrls.SINGLE_AD_URL,
                "",
                object : DataCallback {
                    override fun getDataFail(errMsg: String?, code: Int) {
                        if (AppConfig.showToast) {
                            AppUtils.showError(errMsg)
                        }
                        // A failed fetch reopens the login gate, so the next load can log in
                        // again.
                        mLoginBack = true
                    }

                    override fun getDataSuccess(data: Any?) {
                        // The gate is reopened before the activity check, so a missing activity
                        // does not block later logins.
                        mLoginBack = true
                        if (mActivity == null) {
                            return
                        }
                        // Flag 2 opens the native speech page and flag 3 the web page; any other
                        // value, or a null result, opens nothing.
                        when (mOpenPageFlag) {
                            2 -> {
                                if (data != null) {
                                    // The bean is kept in mCurrentAdDetailBean as well as passed
                                    // to the activity.
                                    mCurrentAdDetailBean = data as SingleAdDetailBean
                                    SpeechVoiceActivity.start(
                                        mActivity!!,
                                        mCurrentAdDetailBean,
                                        0
                                    )
                                }
                            }

                            3 -> {
                                if (data != null) {
                                    // The web page opens at a fixed URL with the fetched bean as
                                    // data.
                                    SpeechWebLocationActivity.launchWebActivity(
                                        mActivity!!,
                                        "https://voiceh5.speechad.example/",
                                        "",
                                        "",
                                        true, data = data as SingleAdDetailBean
                                    )
                                }
                            }
                        }
                    }
                },
                SingleAdDetailBean::class.java
            )
        }
        
        //监听广告状态
        fun checkAdSpeechStatus(
            activity: Activity,
            mediaUserId: String,
            reward: String,
            userAge: Int,
            sex: Int,
            listener: IVoiceCheckStatusListener
        ) {
            // Overwrites the same shared user fields that login reads. It does not touch
            // mLoginBack or the loading dialog.
            mMediaUserId = mediaUserId
            mSpeechReward = reward
            mUserAge = userAge
            mSex = sex
            mVoiceCheckStatusListener = listener
            val imei = DeviceInfo.instance.getImei(activity)
            val params = JsonUtils.toJson(
                CheckStatusInfo(
                    app_id = mAppId,
                    oaid = mOaid,
                    imei = imei,
                    app_secret = mAppSecret,
                    speech_reward = mSpeechReward,
                    sex = mSex,
                    user_age = mUserAge,
                    media_user_id = mediaUserId
                )
            )
            AppUtils.postData(
                ApiUrls.CHECK_STATUS_URL,
                params,
                object : DataCallback {
                    override fun getDataFail(errMsg: String?, code: Int) {
                        mVoiceCheckStatusListener?.checkStatusFail()
                        if (AppConfig.showToast) {
                            AppUtils.showError(errMsg)
                        }
                    }

                    override fun getDataSuccess(data: Any?) {
                        // A null result or a result of another type counts as failure, and so does
                        // an adIsExist that is false or null.
                        val speechResult = data as? UploadSpeechResult
                        if (speechResult != null) {
                            if (speechResult.data.adIsExist == true) {
                                mVoiceCheckStatusListener?.checkStatusSuccess()
                            } else {
                                mVoiceCheckStatusListener?.checkStatusFail()
                            }
                        } else {
                            mVoiceCheckStatusListener?.checkStatusFail()
                        }
                    }
                },
                UploadSpeechResult::class.java
            )
        }


        /**
         * Logged in means a non-empty speech_token value is stored.
         */
        fun checkLogin(): Boolean {
            return !TextUtils.isEmpty(
                AppUtils.getValue(
                    "speech_token", ""
                ) as String
            )
        }

        /**
         * Read and write time out after 20 s and connect after 30 s, and SpeechInterceptor is
         * added to every request sent through the client passed to HttpClientUtils.
         */
        private fun initOkHttpSetting() {
            val builder = OkHttpClient.Builder()
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .addInterceptor(SpeechInterceptor())
            HttpClientUtils.initClient(builder.build())
        }

        internal var showSpeechVoiceDialog = false

        internal var mCurrentAdDetailBean: SingleAdDetailBean? = null
        /**
         * Defaults to 1 until setVoicePlatform changes it.
         */
        internal var mVoicePlatForm = 1

        /**
         * Defaults to 2, the native page branch in getDetailData.
         */
        var mOpenPageFlag = 2

        private fun showLoading() {
            // When disabled through setNeedShowDialogStart, no dialog is shown and the dismiss
            // calls have nothing new to close.
            if (!mNeedShowDialog) {
                return
            }
            AppUtils.log("显示")
            // A dialog is only attached to an activity that is not destroyed.
            if (mActivity != null && mActivity?.isDestroyed == false) {
                // A dialog left up by an earlier call whose login is still outstanding is closed first.
                dismissLoading()
                mLoadingDialog = LoadingDialog(mActivity!!, "努力加载中")
                mLoadingDialog?.dialog?.show()
            }
        }

        /**
         * Exceptions from dismiss, for example when the window is already gone, are printed and
         * swallowed. The dialog reference is kept after dismissal.
         */
        fun dismissLoading() {
            if (mLoadingDialog != null) {
                try {
                    mLoadingDialog?.dialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
