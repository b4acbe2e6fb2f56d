/*
 * Builds a layout-based dialog from a Builder and shows it as a DialogFragment of the builder's
 * activity. Builder.show() creates the fragment, hands it the builder and then adds it. After
 * that, each lifecycle callback reads the same builder: onCreate sets cancelability,
 * onCreateDialog sets outside taps, onCreateView inflates the layout and calls the build listener,
 * and onStart sizes and dims the window. When the dialog closes, onDismiss notifies the caller's
 * listener and then the manager's, at most once. The builder must be attached before the fragment
 * is added, so every callback sees it.
 */
package com.landanex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog built from a layout: the Builder names the layout, its size as parts of the screen, its
 * gravity, dim and animation; OnBuildListener binds the inflated view (usually to a view holder).
 * It is a DialogFragment of the builder's activity, so view holders can use its lifecycle.
 */
public class SYDialog extends DialogFragment implements IDialog {

    private static final String TAG = "SYDialog";

    /**
     * Set only by Builder.show(), before the fragment is added. It is null for a fragment the
     * system re-created, and every callback checks for that.
     */
    private Builder mBuilder;
    /**
     * Ensures the dismiss listeners run at most once for this fragment, even if onDismiss is
     * reached again.
     */
    private boolean mDismissNotified;

    public interface OnBuildListener {
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title area is removed, so the layout
        // fills the window.
        setStyle(STYLE_NO_TITLE, 0);
        if (mBuilder == null) {
            // Re-created by the system without its builder: nothing to show.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return;
        }
        // False blocks both the back key and outside taps, whatever cancelableOutSide says.
        setCancelable(mBuilder.cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (mBuilder != null) {
            // Outside taps close the dialog only when both flags are true. For example, cancelable
            // true with cancelableOutSide false lets back close it, but not a tap outside.
            dialog.setCanceledOnTouchOutside(mBuilder.cancelable && mBuilder.cancelableOutSide);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A layoutRes of 0 means setDialogView was never called, so the window gets no content
        // view.
        if (mBuilder == null || mBuilder.layoutRes == 0) {
            return null;
        }
        // The container is passed only for layout params; false keeps the inflater from adding the
        // view, because the DialogFragment sets it as the dialog's content itself.
        View view = inflater.inflate(mBuilder.layoutRes, container, false);
        if (mBuilder.buildListener != null) {
            // The listener binds the view before it is returned, and it gets this fragment as the
            // IDialog its holder later dismisses.
            mBuilder.buildListener.onBuildChildView(this, view, mBuilder.layoutRes);
        }
        return view;
    }

    @Override
    public void onStart() {
        // Runs on every start, so the window settings are applied again when the activity comes
        // back to the front.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null || mBuilder == null) {
            return;
        }
        // A transparent window background means only the layout's own background decides how the
        // dialog looks.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplies the screen size by the fraction and truncates. For example, widthPixels 1080
        // × 0.8 gives 864 px; 0 or less wraps the content instead. Height works the same way.
        lp.width = mBuilder.screenWidthP > 0 ? (int) (dm.widthPixels * mBuilder.screenWidthP)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = mBuilder.screenHeightP > 0 ? (int) (dm.heightPixels * mBuilder.screenHeightP)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = mBuilder.gravity;
        // The dim amount applies only because FLAG_DIM_BEHIND is added below; it defaults to 0.5.
        lp.dimAmount = mBuilder.windowBackgroundP;
        // 0 keeps the theme's window animation.
        if (mBuilder.animStyle != 0) {
            lp.windowAnimations = mBuilder.animStyle;
        }
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A re-created fragment has no builder and so nothing to notify.
        if (mDismissNotified || mBuilder == null) {
            return;
        }
        mDismissNotified = true;
        // The caller's listener runs before the manager's, so the caller reacts to the close
        // before the manager shows the next queued dialog.
        if (mBuilder.dismissListener != null) {
            mBuilder.dismissListener.onDismiss(this);
        }
        if (mBuilder.managerDismissListener != null) {
            mBuilder.managerDismissListener.onDismiss(this);
        }
    }

    @Override
    public void dismiss() {
        // Does nothing until the add transaction from show() has run, or after the fragment has
        // been removed. The state-loss variant still closes the dialog after the activity has
        // saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** Whether the activity it was shown in is finishing or gone (so it will not close by itself). */
    public boolean isHostGone() {
        // Walks the builder's context down to its activity. With no builder, or with a context
        // that wraps no FragmentActivity, it counts as gone.
        FragmentActivity activity = mBuilder == null ? null : Builder.findActivity(mBuilder.context);
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Whether its window is on screen. */
    public boolean isShowing() {
        // getDialog() is null before onCreateDialog has run and after the dialog is destroyed.
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Holds every setting and stays referenced by the fragment it shows, so the fragment's
     * lifecycle callbacks read these fields on each pass. SYDialogsManager also stores its
     * listener here.
     */
    public static class Builder {
        private final Context context;
        private int layoutRes;
        private int animStyle;
        private float screenWidthP;
        private float screenHeightP;
        /**
         * The defaults are centred, half dimmed, and closable by back and by an outside tap.
         */
        private int gravity = Gravity.CENTER;
        private float windowBackgroundP = 0.5f;
        private boolean cancelable = true;
        private boolean cancelableOutSide = true;
        private OnBuildListener buildListener;
        private IDialog.OnDismissListener dismissListener;
        private IDialog.OnDismissListener managerDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        /** Width as a part of the screen width (1f = full width); 0 wraps the content. */
        public Builder setScreenWidthP(float screenWidthP) {
            this.screenWidthP = screenWidthP;
            return this;
        }

        /** Height as a part of the screen height; 0 wraps the content. */
        public Builder setScreenHeightP(float screenHeightP) {
            this.screenHeightP = screenHeightP;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** How dark the screen behind the dialog gets, 0 (clear) to 1 (black). */
        public Builder setWindowBackgroundP(float windowBackgroundP) {
            this.windowBackgroundP = windowBackgroundP;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelableOutSide) {
            this.cancelableOutSide = cancelableOutSide;
            return this;
        }

        public Builder setBuildChildListener(OnBuildListener buildListener) {
            this.buildListener = buildListener;
            return this;
        }

        public Builder setOnDismissListener(IDialog.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /** For SYDialogsManager: learns when the dialog it showed has closed. */
        public Builder setManagerDismissListener(IDialog.OnDismissListener listener) {
            this.managerDismissListener = listener;
            return this;
        }

        /** Whether a dialog of this kind is already showing in the builder's activity. */
        public boolean isPreDialogShow() {
            // Checks only the fragments of the activity's own support FragmentManager. Any
            // SYDialog whose window is showing counts, whatever its layout.
            FragmentActivity activity = findActivity(context);
            if (activity == null) {
                return false;
            }
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SYDialog && ((SYDialog) fragment).isShowing()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Shows the dialog in the builder's activity. Returns null, showing nothing, when the
         * context is no live activity.
         */
        public SYDialog show() {
            FragmentActivity activity = findActivity(context);
            // Returning null is how SYDialogsManager knows to skip to the next queued dialog.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            SYDialog dialog = new SYDialog();
            // Must come before the add, because onCreate and the later callbacks read mBuilder.
            dialog.mBuilder = this;
            // The state-loss commit does not throw after onSaveInstanceState. The transaction runs
            // later, so the fragment is not yet added when this method returns. Every dialog uses
            // the same tag.
            fm.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
            return dialog;
        }

        private static FragmentActivity findActivity(Context context) {
            // Unwraps layers such as a ContextThemeWrapper until it reaches a FragmentActivity. An
            // application context ends on a base that is not a ContextWrapper, so the result is
            // null.
            while (context instanceof ContextWrapper) {
                if (context instanceof FragmentActivity) {
                    return (FragmentActivity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
