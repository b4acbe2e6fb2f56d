/*
 * Declares the typed view fields for the item_relatives_healthy_data layout and the static entry
 * points that create a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in the
 * library's bind with the same id. The concrete subclass fills the fields in its constructor.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.landanex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landanex.home.R;

public abstract class ItemRelativesHealthyDataBinding extends ViewDataBinding {

    /**
     * Each field is final and set once in the constructor. They are declared non-null, so the
     * layout is expected to contain every one of these views.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cvLogout;
    @NonNull
    public final androidx.cardview.widget.CardView cvStatus;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivPhoto;
    @NonNull
    public final android.widget.LinearLayout llHead;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvRemark;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.view.View vLine;

    /**
     * _localFieldCount is the number of observable fields the binding tracks; the subclass shown
     * passes 0.
     */
    protected ItemRelativesHealthyDataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cvLogout
        , androidx.cardview.widget.CardView cvStatus
        , com.makeramen.roundedimageview.RoundedImageView ivPhoto
        , android.widget.LinearLayout llHead
        , android.widget.TextView tvName
        , android.widget.TextView tvRemark
        , android.widget.TextView tvStatus
        , android.view.View vLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvLogout = cvLogout;
        this.cvStatus = cvStatus;
        this.ivPhoto = ivPhoto;
        this.llHead = llHead;
        this.tvName = tvName;
        this.tvRemark = tvRemark;
        this.tvStatus = tvStatus;
        this.vLine = vLine;
    }

    @NonNull
    public static ItemRelativesHealthyDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRelativesHealthyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRelativesHealthyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast relies on the layout id resolving to a binding of this type.
        return (ItemRelativesHealthyDataBinding)ViewDataBinding
            .inflateInternal(inflater, R.layout.item_relatives_healthy_data, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemRelativesHealthyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ItemRelativesHealthyDataBinding)ViewDataBinding
            .inflateInternal(inflater, R.layout.item_relatives_healthy_data, parent, attachToParent, component);
    }

    public static ItemRelativesHealthyDataBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRelativesHealthyDataBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated item_relatives_healthy_data layout, since the id
        // passed here decides which binding type comes back.
        return (ItemRelativesHealthyDataBinding)bind(component, view, R.layout.item_relatives_healthy_data);
    }
}
