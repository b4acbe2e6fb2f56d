package com.landanex.common.widget.dialog.manager;

import com.landanex.common.widget.dialog.SYDialog;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shows the dialogs handed to it one after another: a request made while another of its dialogs
 * is showing waits until that one closes. A dialog that can no longer be shown (its activity is
 * gone) is skipped, and one whose activity finished without closing it stops blocking.
 */
public class SYDialogsManager {

    private static volatile SYDialogsManager instance;

    private final Queue<DialogWrapper> queue = new LinkedList<>();
    private DialogWrapper showing;
    private SYDialog showingDialog;

    public static SYDialogsManager getInstance() {
        if (instance == null) {
            synchronized (SYDialogsManager.class) {
                if (instance == null) {
                    instance = new SYDialogsManager();
                }
            }
        }
        return instance;
    }

    public synchronized void requestShow(DialogWrapper wrapper) {
        queue.offer(wrapper);
        if (showing != null && showingDialog.isHostGone()) {
            // Its activity finished without the dialog reporting its close.
            showing = null;
        }
        if (showing == null) {
            showNext();
        }
    }

    private synchronized void showNext() {
        DialogWrapper next;
        while ((next = queue.poll()) != null) {
            final DialogWrapper current = next;
            SYDialog.Builder builder = current.getBuilder();
            builder.setManagerDismissListener(dialog -> over(current));
            showing = current;
            showingDialog = builder.show();
            if (showingDialog != null) {
                return;
            }
        }
        showing = null;
    }

    private synchronized void over(DialogWrapper wrapper) {
        if (showing == wrapper) {
            showing = null;
            showNext();
        }
    }
}
