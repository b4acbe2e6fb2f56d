package com.landanex.common.widget.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open/closed state of a list's SwipeRevealLayout rows by item id, so a recycled row
 * shows its own item's state; with openOnlyOne, opening a row closes the others. The states can be
 * saved in and restored from a Bundle.
 */
public class ViewBinderHelper {

    private static final String BUNDLE_KEY = "ViewBinderHelper_openIds";

    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String id) {
        // A recycled layout no longer stands for the id it showed before.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setSwipeListener((view, opened) -> {
            if (opened) {
                if (openOnlyOne) {
                    for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
                        if (!entry.getKey().equals(id) && openIds.contains(entry.getKey())) {
                            entry.getValue().close(true);
                        }
                    }
                    openIds.clear();
                }
                openIds.add(id);
            } else {
                openIds.remove(id);
            }
        });
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void saveStates(Bundle outState) {
        if (outState != null) {
            outState.putStringArrayList(BUNDLE_KEY, new ArrayList<>(openIds));
        }
    }

    public void restoreStates(Bundle inState) {
        if (inState != null && inState.containsKey(BUNDLE_KEY)) {
            openIds.clear();
            openIds.addAll(inState.getStringArrayList(BUNDLE_KEY));
        }
    }
}
