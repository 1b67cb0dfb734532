package com.fendaria.qianyou.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendaria.qianyou.R;

/** The reward result shown as a fragment over the wallet: "+value金豆", closed by its buttons. */
public class RewardPopupFragment extends Fragment {
    private static final String KEY_VALUE = "value";

    public static RewardPopupFragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString(KEY_VALUE, value);
        RewardPopupFragment fragment = new RewardPopupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_advert_common, container, false);
        String value = getArguments() == null ? "" : getArguments().getString(KEY_VALUE, "");
        ((TextView) view.findViewById(R.id.tv_popup_title)).setText("任务奖励");
        ((TextView) view.findViewById(R.id.tv_popup_gold)).setText("+" + value + "金豆");
        ((TextView) view.findViewById(R.id.tv_popup_confirm)).setText("我知道了");
        View.OnClickListener close = v -> getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        view.findViewById(R.id.tv_popup_confirm).setOnClickListener(close);
        view.findViewById(R.id.iv_popup_close).setOnClickListener(close);
        return view;
    }
}
