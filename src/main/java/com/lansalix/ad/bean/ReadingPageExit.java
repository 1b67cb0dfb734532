/*
 * Texts and default reward of the dialog for leaving the reading page.
 */
package com.lansalix.ad.bean;

public class ReadingPageExit {
    public String title;
    public String defaultReward;
    public String tip;
    public String content;
    public String button;
    public String cancelButton;
}
