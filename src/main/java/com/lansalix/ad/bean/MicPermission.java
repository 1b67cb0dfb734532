/*
 * Title, tip and button texts of the microphone permission dialog.
 */
package com.lansalix.ad.bean;

public class MicPermission {
    public String title;
    public String tip;
    public String btn;
    public String cancelBtn;
}
