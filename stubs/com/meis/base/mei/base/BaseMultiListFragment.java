// Stand-in for the meis base library: a paged list fragment. It inflates getLayoutId(), puts the adapter
// onCreateAdapter() on the RecyclerView getRecyclerView(), loads page 1 from getListObservable(page) when first
// visible, and the next page (loadMore()) when the list is scrolled to its end while canLoadMore() allows it.
package com.meis.base.mei.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.meis.base.mei.adapter.BaseMultiAdapter;
import com.meis.base.mei.entity.Result;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import me.yokeyword.fragmentation.ISupportFragment;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseMultiListFragment<T> extends Fragment implements ISupportFragment {
    /** the host activity */
    protected FragmentActivity activity;
    /** the list adapter */
    protected BaseMultiAdapter<T> adapter;
    private int pageSize = 10;
    private int page;
    private boolean hasMore = true;
    private boolean visible;
    private boolean firstLoadDone;
    private Disposable loading;

    public abstract int getLayoutId();

    public abstract BaseMultiAdapter<T> onCreateAdapter();

    /** the RecyclerView of the layout */
    public abstract RecyclerView getRecyclerView();

    /** the observable of one page */
    public abstract Observable<Result<List<T>>> getListObservable(int page);

    public boolean useEventBus() {
        return false;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    /** true: load page 1 as soon as the view exists, not when first visible */
    public boolean loadOnInit() {
        return false;
    }

    /** true: load page 1 by itself (else the subclass calls reload()) */
    public boolean autoLoadFirstPage() {
        return true;
    }

    public boolean canLoadMore() {
        return true;
    }

    /** called each time the page becomes visible */
    public void onSupportVisible() {
    }

    /** back press; true = handled */
    public boolean onBackPressedSupport() {
        return false;
    }

    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    /** load page 1 again */
    public void reload() {
        loadPage(1);
    }

    public void loadMore() {
        if (hasMore && (loading == null || loading.isDisposed())) loadPage(page + 1);
    }

    /** a page was loaded and more may follow */
    public void onLoadMoreComplete() {
    }

    /** the last page was loaded (or the load failed) */
    public void onLoadMoreEnd() {
    }

    /** load one page: page 1 replaces the list, later pages are appended */
    public void loadPage(int page) {
        if (loading != null) loading.dispose();
        loading = getListObservable(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading = null;
                    List<T> list = result == null || result.data == null ? new java.util.ArrayList<>() : result.data;
                    this.page = page;
                    if (page == 1) {
                        adapter.setNewData(new java.util.ArrayList<>(list));
                    } else {
                        int start = adapter.getData().size();
                        adapter.getData().addAll(list);
                        adapter.notifyItemRangeInserted(start, list.size());
                    }
                    hasMore = !list.isEmpty() && list.size() >= getPageSize();
                    if (hasMore) onLoadMoreComplete();
                    else onLoadMoreEnd();
                }, error -> {
                    loading = null;
                    onLoadMoreEnd();
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = onCreateAdapter();
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView.getLayoutManager() == null) recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!canLoadMore() || !(rv.getLayoutManager() instanceof LinearLayoutManager)) return;
                int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                if (last >= adapter.getItemCount() - 1) loadMore();
            }
        });
        if (loadOnInit()) firstLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisible(!hidden && isResumed());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loading != null) loading.dispose();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private void setVisible(boolean v) {
        if (visible == v) return;
        visible = v;
        if (!v) return;
        firstLoad();
        onSupportVisible();
    }

    private void firstLoad() {
        if (firstLoadDone) return;
        firstLoadDone = true;
        if (autoLoadFirstPage()) loadPage(1);
    }
}
