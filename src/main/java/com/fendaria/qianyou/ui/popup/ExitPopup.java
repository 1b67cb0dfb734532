package com.fendaria.qianyou.ui.popup;

/** The exit popup's type: MainActivity keeps a field of it; its back handler exits on a double press. */
public class ExitPopup {
}
