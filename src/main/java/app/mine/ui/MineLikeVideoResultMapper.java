package app.mine.ui;

import com.fendaria.qianyou.ui.mine.MineLikeVideoFragment;
import com.meis.base.mei.entity.Result;

import io.reactivex.functions.Function;

public final class MineLikeVideoResultMapper implements Function {
  private final Result result;

  public MineLikeVideoResultMapper(Result result) {
    this.result = result;
  }

  /**
   * Parses the emitted string into the rows of the held Result and returns it. A non-String value
   * throws ClassCastException.
   */
  @Override
  public final Object apply(Object value) throws Exception {
    MineLikeVideoFragment.parsePage(result, (String) value);
    return result;
  }
}
