/*
 * Holds the wallet and task screen's state as LiveData fields that ApiClient callbacks fill in, so
 * observers only ever see data from successful responses. Loaders fetch sign info, task data and
 * the user profile. Action methods claim rewards or withdraw, publish the result, then call the
 * loaders again so the lists and balances on screen refresh. The callbacks assign value directly
 * instead of posting it, which LiveData allows only on the main thread. Most failure callbacks are
 * empty, so a failed call just leaves the previous values in place.
 */
package com.fendaria.qianyou.ui.home

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.ApiClient
import app.net.BaseResultObserver
import app.net.PrefsStore
import app.mine.ui.Logger
import app.event.ToastUtil
import common.net.callback.AdCallback
import com.blankj.utilcode.util.ToastUtils
import com.fendaria.qianyou.ShuaApplication
import com.fendaria.qianyou.bean.BaseData
import com.fendaria.qianyou.bean.GoldBean
import com.fendaria.qianyou.bean.Me
import com.fendaria.qianyou.bean.ReceiveWelfare
import com.fendaria.qianyou.bean.SignBean
import com.fendaria.qianyou.bean.SignData
import com.fendaria.qianyou.bean.TaskBean
import com.fendaria.qianyou.ui.mine.LoginActivity

class WalletViewModel : ViewModel() {
    /**
     * Replaced only when a response has a non-empty promote list; an empty or null list keeps the
     * old value, so stale entries can stay on screen.
     */
    val promoteList = MutableLiveData<MutableList<SignData>>()

    /**
     * Follows the same rule as promoteList, using the task list of the response.
     */
    val taskList = MutableLiveData<MutableList<SignData>>()
    /**
     * Holds the whole TaskBean from each accepted response, even when its lists are empty.
     */
    val taskData = MutableLiveData<TaskBean>()
    /**
     * Set by completeVideoTask and claimReward; observers can use it to show the coins just
     * earned.
     */
    val goldData = MutableLiveData<GoldBean>()
    val signData = MutableLiveData<SignBean>()
    val userInfo = MutableLiveData<Me>()
    /**
     * Set only by a successful withdraw; failures are shown as toasts instead.
     */
    val actionResult = MutableLiveData<BaseData<String>>()

    fun loadSignInfo() {
        ApiClient.getInstance().getSignInfo(object : BaseResultObserver<BaseData<SignBean>>() {
            override fun onResult(data: BaseData<SignBean>) {
                // A response counts only when the status flag is true and the code is 200;
                // anything else leaves signData unchanged.
                if (data.isStatus && data.code == 200) {
                    signData.value = data.data
                }
            }


            override fun onError(code: Int, errMsg: String) {}

            override fun onDataReceived(data: BaseData<SignBean>) {}
        })
    }

    fun loadTaskData() {

        ApiClient.getInstance().getTaskInfo(object : BaseResultObserver<BaseData<TaskBean>>() {
                                     override fun onResult(data: BaseData<TaskBean>) {
                                         if (data.isStatus && data.code == 200) {
                                             taskData.value = data.data
                                             val task = data.data.task

                                             // Empty lists are skipped, so taskList never goes
                                             // from filled to empty through this path.
                                             if (task != null && task.isNotEmpty()) {
                                                 taskList.value = data.data.task
                                             }

                                             val promote = data.data.promote
                                             if (promote != null && promote.isNotEmpty()) {
                                                 promoteList.value = data.data.promote
                                             }
                                         }
                                     }

                                     override fun onError(code: Int, errMsg: String) {}

                                     override fun onDataReceived(data: BaseData<TaskBean>) {}
                                 }
        )
    }

    fun refreshUserInfo() {
        ApiClient.getInstance().getUserInfo(object : AdCallback<Me>() {
            override fun onSuccess(data: Me) {
                // The session state is decided by the code inside the body, not by the transport
                // callback.
                when (data.code) {
                    // 401 clears the stored session quietly, with no toast and no navigation.
                    401 -> {
                        //清除缓存
                        PrefsStore.getInstance().logoutCleanup(ShuaApplication.getContext())
                    }
                    402, 406 -> {
                        //清除数据，去登录
                        ToastUtil.showToast(ShuaApplication.getContext(), "请重新登录")
                        PrefsStore.getInstance().logoutCleanup(ShuaApplication.getContext())
                        val intent =
                            Intent(ShuaApplication.getContext(), LoginActivity::class.java)
                        // NEW_TASK is needed because the login screen is started from the
                        // application context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ShuaApplication.getContext().startActivity(intent)
                    }
                    else -> {
                        // Any other code with a body goes to updateUserInfo, which checks the
                        // status flag. With no body, a non-200 code is shown, e.g. 500 gives
                        // "error code is  500", and 200 does nothing.
                        if (data.data != null) {
                            updateUserInfo(data)
                        } else if (data.code != 200) {
                            ToastUtil.showToast(ShuaApplication.getContext(), "error code is  " + data.code)
                        }
                    }
                }
            }

            override fun onFailure(code: Int, errMsg: String) {
                Logger.logMessage(errMsg)
            }

            // Publishes the profile and copies the new-or-old flag and WeChat name into
            // PrefsStore, and the game and WeChat-binding flags into ShuaApplication fields that
            // other code reads.
            private fun updateUserInfo(data: Me) {
                if (data.isStatus) {
                    userInfo.value = data
                    //刷新缓存的用户信息。
                    val dataBean = data.data
                    if (dataBean != null) {
                        PrefsStore.getInstance().setNewOrOld(dataBean.isNew_or_old)
                        ShuaApplication.gameStatus = dataBean.isGame_status
                        ShuaApplication.bindWechat = dataBean.isIs_bind_wechat
                        PrefsStore.getInstance().setWebchatName(
                            dataBean.wechat_nick_name)
                    }

                }

            }
        })
    }

    fun completeVideoTask() {
        ApiClient.getInstance().receiveReward("receive_welfare_advert", object : AdCallback<BaseData<ReceiveWelfare>>() {
            override fun onSuccess(data: BaseData<ReceiveWelfare>) {
                // No status or code check here, and the body's data is used directly; the reward
                // is wrapped with the double flag false.
                goldData.value = GoldBean(data.data.value, false, true)
                // The reload runs after goldData is set, so task and sign state refresh once the
                // reward is known.
                loadTaskData()
                loadSignInfo()
            }

            override fun onFailure(code: Int, errMsg: String) {
            }
        })
    }

    fun withdraw(amount: Int, id: Int, channel: String, type: Int) {
        ApiClient.getInstance().withdraw(amount, id, channel, type, object:AdCallback<BaseData<String>>(){
            override fun onSuccess(data: BaseData<String>) {
                // Success here needs code 200 and non-null data; the status flag is not checked,
                // unlike the other calls. Sign info and the balance are reloaded before observers
                // of actionResult react.
                if (data.code == 200 && data.data != null) {
                    loadSignInfo()
                    loadTaskData()
                    actionResult.value = data
                }else{
                    // A rejected withdraw shows the server's message instead of publishing to
                    // actionResult.
                    ToastUtils.showLong(data.message)
                }
            }

            override fun onFailure(code: Int, errMsg: String) {
                ToastUtils.showLong(errMsg)
            }

        })
    }

    fun claimReward(isDouble: Boolean, event: String) {
        ApiClient.getInstance().receiveGold(isDouble,event, object : BaseResultObserver<BaseData<GoldBean>>() {
            override fun onResult(data: BaseData<GoldBean>) {
                if (data.isStatus && data.code == 200) {
                    // onResult passes only accepted responses to onDataReceived.
                    onDataReceived(data)
                }
            }

            override fun onDataReceived(goldBean : BaseData<GoldBean>) {
                // The requested double flag overwrites whatever the server returned, so observers
                // see the choice the caller made.
                goldBean.data.is_double = isDouble
                goldData.value = goldBean.data
                loadTaskData()
                loadSignInfo()
            }

            override fun onError(code: Int, errMsg: String) {}
        })
    }
}
