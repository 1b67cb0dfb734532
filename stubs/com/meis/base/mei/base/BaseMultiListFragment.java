// Stand-in for the meis base library: a paged list fragment (short names as the code calls them). It inflates R(),
// puts the adapter c0() on the RecyclerView f0(), loads page 1 from m(page) when first visible, and the next page
// (p()) when the list is scrolled to its end while Y() allows loading more.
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
    protected FragmentActivity f;
    /** the list adapter */
    protected BaseMultiAdapter<T> g_4;
    private int pageSize = 10;
    private int page;
    private boolean hasMore = true;
    private boolean visible;
    private boolean firstLoadDone;
    private Disposable loading;

    /** layout id */
    public abstract int R();

    /** creates the adapter */
    public abstract BaseMultiAdapter<T> c0();

    /** the RecyclerView of the layout */
    public abstract RecyclerView f0();

    /** the observable of one page */
    public abstract Observable<Result<List<T>>> m(int page);

    /** use EventBus */
    public boolean b0() {
        return false;
    }

    /** page size */
    public int e0() {
        return pageSize;
    }

    /** set the page size */
    public void p(int size) {
        pageSize = size;
    }

    /** true: load page 1 as soon as the view exists, not when first visible */
    public boolean j0() {
        return false;
    }

    /** true: load page 1 by itself (else the subclass calls A()) */
    public boolean w() {
        return true;
    }

    /** loading more pages allowed */
    public boolean Y() {
        return true;
    }

    /** called each time the page becomes visible */
    public void j() {
    }

    /** back press; true = handled */
    public boolean z() {
        return false;
    }

    public View c(int id) {
        return getView().findViewById(id);
    }

    /** refresh: load page 1 again */
    public void A() {
        n(1);
    }

    /** load the next page */
    public void p() {
        if (hasMore && (loading == null || loading.isDisposed())) n(page + 1);
    }

    /** a page was loaded and more may follow */
    public void W() {
    }

    /** the last page was loaded (or the load failed) */
    public void X() {
    }

    /** load one page: page 1 replaces the list, later pages are appended */
    public void n(int page) {
        if (loading != null) loading.dispose();
        loading = m(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading = null;
                    List<T> list = result == null || result.data == null ? new java.util.ArrayList<>() : result.data;
                    this.page = page;
                    if (page == 1) {
                        g_4.setNewData(new java.util.ArrayList<>(list));
                    } else {
                        int start = g_4.getData().size();
                        g_4.getData().addAll(list);
                        g_4.notifyItemRangeInserted(start, list.size());
                    }
                    hasMore = !list.isEmpty() && list.size() >= e0();
                    if (hasMore) W();
                    else X();
                }, error -> {
                    loading = null;
                    X();
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        f = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (b0() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        g_4 = c0();
        RecyclerView recyclerView = f0();
        if (recyclerView.getLayoutManager() == null) recyclerView.setLayoutManager(new LinearLayoutManager(f));
        recyclerView.setAdapter(g_4);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!Y() || !(rv.getLayoutManager() instanceof LinearLayoutManager)) return;
                int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                if (last >= g_4.getItemCount() - 1) p();
            }
        });
        if (j0()) firstLoad();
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
        j();
    }

    private void firstLoad() {
        if (firstLoadDone) return;
        firstLoadDone = true;
        if (w()) n(1);
    }
}
