package com.fendaria.qianyou.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

/**
 * Data-binding screen base: binds the layout, creates the view model, sets it as the binding's
 * variable getVariableId(), then calls initView() and initData().
 */
public abstract class BasicActivity<V extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;

    public abstract int getLayoutId();

    public abstract int getVariableId();

    public abstract void initView();

    public abstract VM createViewModel();

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = createViewModel();
        binding.setVariable(getVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        initView();
        initData();
    }
}
