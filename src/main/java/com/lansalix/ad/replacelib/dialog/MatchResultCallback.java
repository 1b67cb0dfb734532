/*
 * Reports a content-match request: start, status codes, a result that may be null, an empty
 * outcome or a failure code.
 */
package com.lansalix.ad.replacelib.dialog;

import com.lansalix.ad.bean.response.MatchContentResultBean;

import org.jetbrains.annotations.Nullable;

public interface MatchResultCallback {
  void onStart();

  void onStatus(int status);

  void onResult(@Nullable MatchContentResultBean result);

  void onEmpty();

  void onFail(int code);
}
