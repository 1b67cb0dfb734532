// Stand-in for data-binding generated code: binds the views of res/layout/activity_login.xml (root tag "layout/activity_login_0").
package com.fendaria.qianyou.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.ViewModel;

import com.fendaria.qianyou.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.back), root.findViewById(R.id.chAgreement),
                root.findViewById(R.id.qqLogin), root.findViewById(R.id.tvWechatLogin), root.findViewById(R.id.txtPrivAgreement),
                root.findViewById(R.id.txtUserAgreement), root.findViewById(R.id.vMask), root.findViewById(R.id.wechatLogin),
                root.findViewById(R.id.weiboLogin));
        root.setTag(null);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setViewModel((ViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * This stub ignores the view model, unlike generated binding code, which stores it and
     * schedules a rebind.
     */
    @Override
    public void setViewModel(ViewModel viewModel) {
    }
}
