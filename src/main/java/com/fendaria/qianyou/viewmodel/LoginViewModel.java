package com.fendaria.qianyou.viewmodel;

import androidx.lifecycle.ViewModel;

/** The login screens' view model (their binding variable "viewModel"). */
public class LoginViewModel extends ViewModel {
}
