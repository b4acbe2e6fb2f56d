// Stand-in for jenly1314's "Base" library (com.king.base.adapter), which no registry serves:
// the RecyclerView adapter that binds a list through a ViewHolder. Only the members the app calls.
package com.king.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.king.base.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewHolderRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View v, int position);
    }

    private final Context context;
    private final int layoutId;
    private List<T> listData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public ViewHolderRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** Binds one row; t is null for a position past the list (a row the subclass adds). */
    public abstract void bindViewDatas(ViewHolder holder, T t, int position);

    public List<T> getListData() {
        return listData;
    }

    public void setListData(List<T> listData) {
        this.listData = listData == null ? new ArrayList<>() : listData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view, (v, position) -> {
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(v, position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T t = position < listData.size() ? listData.get(position) : null;
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
        bindViewDatas(holder, t, position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
