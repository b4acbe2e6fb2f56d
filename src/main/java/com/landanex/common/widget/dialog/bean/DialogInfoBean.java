package com.landanex.common.widget.dialog.bean;

/**
 * What a dialog shows above its content: the title.
 */
public class DialogInfoBean {

    private String titleStr;

    public DialogInfoBean(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }
}
