// Stand-in for data-binding generated code: the data-binding class of res/layout/activity_login.xml (a field per view with an id, variable viewModel).
package com.fendaria.qianyou.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final ImageView back;
    public final CheckBox chAgreement;
    public final LinearLayout qqLogin;
    public final TextView tvWechatLogin;
    public final TextView txtPrivAgreement;
    public final TextView txtUserAgreement;
    public final View vMask;
    public final LinearLayout wechatLogin;
    public final LinearLayout weiboLogin;

    protected ActivityLoginBinding(DataBindingComponent component, View root, int localFieldCount, ImageView back,
            CheckBox chAgreement, LinearLayout qqLogin, TextView tvWechatLogin, TextView txtPrivAgreement,
            TextView txtUserAgreement, View vMask, LinearLayout wechatLogin, LinearLayout weiboLogin) {
        super(component, root, localFieldCount);
        this.back = back;
        this.chAgreement = chAgreement;
        this.qqLogin = qqLogin;
        this.tvWechatLogin = tvWechatLogin;
        this.txtPrivAgreement = txtPrivAgreement;
        this.txtUserAgreement = txtUserAgreement;
        this.vMask = vMask;
        this.wechatLogin = wechatLogin;
        this.weiboLogin = weiboLogin;
    }

    /**
     * Unlike generated binding classes, this stub keeps no viewModel field and has no getter or
     * static inflate and bind methods.
     */
    public abstract void setViewModel(ViewModel viewModel);

}
