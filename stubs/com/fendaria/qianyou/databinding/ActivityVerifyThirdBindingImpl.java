// Stand-in for data-binding generated code: binds res/layout/activity_verify_third.xml (root tag "layout/activity_verify_third_0"; no view in it has an id, no variable is read).
package com.fendaria.qianyou.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityVerifyThirdBindingImpl extends ViewDataBinding {

    public ActivityVerifyThirdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
