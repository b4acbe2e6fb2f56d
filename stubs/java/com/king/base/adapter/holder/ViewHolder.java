// Stand-in for jenly1314's "Base" library (com.king.base.adapter.holder), which no registry
// serves: the row holder of ViewHolderRecyclerAdapter. Only the members the app calls.
package com.king.base.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.king.base.adapter.ViewHolderRecyclerAdapter;

public class ViewHolder extends RecyclerView.ViewHolder {

    private final ViewHolderRecyclerAdapter.OnItemChildClickListener childClicks;

    public ViewHolder(View itemView, ViewHolderRecyclerAdapter.OnItemChildClickListener childClicks) {
        super(itemView);
        this.childClicks = childClicks;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public ViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Reports taps on the child view to the adapter's child-click listener. */
    public ViewHolder addOnClickListener(int id) {
        getView(id).setOnClickListener(v -> childClicks.onItemChildClick(v, getBindingAdapterPosition()));
        return this;
    }
}
