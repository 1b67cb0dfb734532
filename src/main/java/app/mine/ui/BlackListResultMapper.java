package app.mine.ui;

import com.fendaria.qianyou.ui.mine.BlackListFragment;
import com.meis.base.mei.entity.Result;

import io.reactivex.functions.Function;

public final class BlackListResultMapper implements Function {
  private final Result result;

  public BlackListResultMapper(Result result) {
    this.result = result;
  }

  /**
   * Parses the emitted string into the rows of the held Result and returns it. A non-String value
   * throws ClassCastException.
   */
  @Override
  public final Object apply(Object value) throws Exception {
    BlackListFragment.parsePage(result, (String) value);
    return result;
  }
}
