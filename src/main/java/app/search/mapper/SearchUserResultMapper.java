package app.search.mapper;

import com.fendaria.qianyou.ui.home.search.SearchUserListFragment;
import com.meis.base.mei.entity.Result;

import io.reactivex.functions.Function;

public final class SearchUserResultMapper implements Function {
  private final Result result;

  public SearchUserResultMapper(Result result) {
    this.result = result;
  }

  /**
   * Parses the emitted string into the rows of the held Result and returns that same Result. A
   * non-String value throws ClassCastException.
   */
  @Override
  public final Object apply(Object value) throws Exception {
    SearchUserListFragment.parsePage(result, (String) value);
    return result;
  }
}
