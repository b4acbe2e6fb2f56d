package com.landanex.common.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of dividerWidth px between the cells of a grid (or the rows of a list): between
 * columns and between rows, none at the outer edges. orientation is the list's scroll direction
 * (RecyclerView.VERTICAL = 1).
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerWidth;

    private GridItemDecoration(Builder builder) {
        orientation = builder.orientation;
        dividerWidth = builder.dividerWidth;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int column = position % spanCount;
        // Each cell gives up the same total width, so the columns stay equally wide.
        int start = column * dividerWidth / spanCount;
        int end = dividerWidth - (column + 1) * dividerWidth / spanCount;
        int before = position >= spanCount ? dividerWidth : 0;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(start, before, end, 0);
        } else {
            outRect.set(before, start, 0, end);
        }
    }

    public static class Builder {
        private final int orientation;
        private int dividerWidth;

        public Builder(Context context, int orientation) {
            this.orientation = orientation;
        }

        public Builder setDividerWidthPx(int dividerWidth) {
            this.dividerWidth = dividerWidth;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
