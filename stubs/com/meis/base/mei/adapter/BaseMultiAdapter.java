// Stand-in for the meis base library: a list adapter with one row layout per item type (MultiItemEntity.getItemType).
package com.meis.base.mei.adapter;

import android.util.SparseIntArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Picks each row's layout from the item's MultiItemEntity type; other items take type 0, and an
 * unregistered type gives layout id 0.
 */
public abstract class BaseMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiAdapter() {
        this(null);
    }

    public BaseMultiAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        T item = getData().get(position);
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
