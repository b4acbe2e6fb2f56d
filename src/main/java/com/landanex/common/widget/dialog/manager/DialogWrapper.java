package com.landanex.common.widget.dialog.manager;

import com.landanex.common.widget.dialog.SYDialog;

/**
 * A dialog waiting in SYDialogsManager's queue: the builder it will be shown from.
 */
public class DialogWrapper {

    private final SYDialog.Builder builder;

    public DialogWrapper(SYDialog.Builder builder) {
        this.builder = builder;
    }

    public SYDialog.Builder getBuilder() {
        return builder;
    }
}
