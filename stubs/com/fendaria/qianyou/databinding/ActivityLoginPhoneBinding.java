// Stand-in for data-binding generated code: the data-binding class of res/layout/activity_login_phone.xml (a field per view with an id, variable viewModel).
package com.fendaria.qianyou.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

public abstract class ActivityLoginPhoneBinding extends ViewDataBinding {
    public final ImageView back;
    public final TextView btnLogin;
    public final EditText etCode;
    public final EditText etPhone;
    public final TextView tvGetCode;

    protected ActivityLoginPhoneBinding(DataBindingComponent component, View root, int localFieldCount, ImageView back, TextView btnLogin, EditText etCode, EditText etPhone, TextView tvGetCode) {
        super(component, root, localFieldCount);
        this.back = back;
        this.btnLogin = btnLogin;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.tvGetCode = tvGetCode;
    }

    /**
     * Unlike generated binding classes, this stub keeps no viewModel field and has no getter or
     * static inflate and bind methods.
     */
    public abstract void setViewModel(ViewModel viewModel);

}
