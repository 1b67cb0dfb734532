// Stand-in for data-binding generated code: binds the views of res/layout/activity_login_phone.xml (root tag "layout/activity_login_phone_0").
package com.fendaria.qianyou.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.ViewModel;

import com.fendaria.qianyou.R;

public class ActivityLoginPhoneBindingImpl extends ActivityLoginPhoneBinding {

    public ActivityLoginPhoneBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.back), root.findViewById(R.id.btnLogin), root.findViewById(R.id.etCode), root.findViewById(R.id.etPhone), root.findViewById(R.id.tvGetCode));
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
