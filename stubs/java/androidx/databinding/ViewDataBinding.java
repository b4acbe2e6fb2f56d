// Stand-in for androidx.databinding:databinding-runtime (not served by any registry). It holds only
// the members that the app's generated data-binding code calls.
package androidx.databinding;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import org.xmlpull.v1.XmlPullParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base of the generated binding classes: it holds the root view, finds the layout's views for the
 * generated constructor (mapBindings) and runs executeBindings when the binding is dirty.
 */
public abstract class ViewDataBinding {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** The binding made for each root view (setRootTag), found again by DataBindingUtil.bind. */
    private static final Map<View, WeakReference<ViewDataBinding>> sRootBindings =
            new WeakHashMap<>();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private boolean mRebindPosted;
    private boolean mIsExecuting;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mRebindPosted = false;
            }
            executePendingBindings();
        }
    };

    /**
     * @param bindingComponent the DataBindingComponent (unused: the app has no binding adapters)
     * @param localFieldCount the number of observed fields (unused: nothing registers them)
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** The outermost view of the layout. */
    public View getRoot() {
        return mRoot;
    }

    /** Marks every expression dirty and asks for a rebind. */
    public abstract void invalidateAll();

    /** Whether some expression is dirty. */
    public abstract boolean hasPendingBindings();

    /** Sets the layout variable with the given BR id; false if the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Called when an observed field changes; true if that makes the binding dirty. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the dirty expressions to the views. */
    protected abstract void executeBindings();

    /** Stores the lifecycle owner (the included bindings get it from the generated code). */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /** The owner given to setLifecycleOwner, or null. */
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Runs executeBindings now if the binding is dirty. An included binding leaves that to the
     * binding that includes it, which runs the included ones from its executeBindings.
     */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecuting) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecuting = true;
        try {
            executeBindings();
        } finally {
            mIsExecuting = false;
        }
    }

    /** Runs an included binding's pending bindings; called from the includer's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindingsInternal();
        }
    }

    /** Schedules executePendingBindings on the main thread (once, however often it is asked). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mRebindPosted) {
                return;
            }
            mRebindPosted = true;
        }
        sMainHandler.post(mRebindRunnable);
    }

    /** Makes an included binding hand its rebinds to this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Records this binding as the one of its root view. */
    protected void setRootTag(View view) {
        synchronized (sRootBindings) {
            sRootBindings.put(view, new WeakReference<>(this));
        }
    }

    /** The binding recorded for a root view by setRootTag, or null. */
    static ViewDataBinding getBinding(View root) {
        synchronized (sRootBindings) {
            WeakReference<ViewDataBinding> ref = sRootBindings.get(root);
            return ref == null ? null : ref.get();
        }
    }

    /** Used by the generated inflate methods. */
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /** Used by the generated bind methods. */
    protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view,
            int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Finds the views of a layout for the generated constructor: bindings[i] is the view (or the
     * included layout's binding) that the constructor casts from slot i.
     *
     * <ul>
     *   <li>The root goes in slot 0.</li>
     *   <li>A view tagged "binding_N" goes in slot N.</li>
     *   <li>A view whose id is a key of viewsWithIds goes in that slot.</li>
     *   <li>Each include named in includes is found by its "layout/&lt;name&gt;_..." tag, else by
     *       the id its &lt;include&gt; element gives it in the host layout, else by the id of the
     *       included layout's root; it is bound through DataBindingUtil.bind and the binding goes
     *       in its slot. The view holding the include fills the includer's slot when nothing else
     *       did (the compiler gives that view a slot of its own).</li>
     * </ul>
     * The app's layouts are written by hand, so they lack the compiler's binding_N tags: a slot of
     * a view with neither id nor tag stays null.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        Set<View> includedRoots = new HashSet<>();
        if (includes != null) {
            bindIncludes(bindingComponent, root, bindings, includes, includedRoots);
        }
        mapViews(root, true, bindings, viewsWithIds, includedRoots);
        return bindings;
    }

    private static void mapViews(View view, boolean isRoot, Object[] bindings,
            SparseIntArray viewsWithIds, Set<View> includedRoots) {
        if (!isRoot && includedRoots.contains(view)) {
            return; // its views belong to the included layout's binding
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = parseIndex(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        } else if (isRoot) {
            index = 0;
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), false, bindings, viewsWithIds, includedRoots);
            }
        }
    }

    private static void bindIncludes(DataBindingComponent bindingComponent, View root,
            Object[] bindings, IncludedLayouts includes, Set<View> includedRoots) {
        Resources res = root.getResources();
        int hostLayoutId = hostLayoutId(root, includes);
        for (int parentIndex = 0; parentIndex < includes.layouts.length; parentIndex++) {
            String[] names = includes.layouts[parentIndex];
            if (names == null) {
                continue;
            }
            for (int i = 0; i < names.length; i++) {
                int slot = includes.indexes[parentIndex][i];
                int layoutId = includes.layoutIds[parentIndex][i];
                View included = findIncludedView(res, root, hostLayoutId, names[i], layoutId,
                        includedRoots);
                if (included == null) {
                    continue;
                }
                includedRoots.add(included);
                bindings[slot] = DataBindingUtil.bind(bindingComponent, included, layoutId);
                if (parentIndex != 0 && bindings[parentIndex] == null) {
                    bindings[parentIndex] = included.getParent();
                }
            }
        }
    }

    private static View findIncludedView(Resources res, View root, int hostLayoutId, String name,
            int layoutId, Set<View> taken) {
        View found = findView(root, root, "layout/" + name + "_", View.NO_ID, taken);
        if (found != null) {
            return found;
        }
        for (int id : candidateIds(res, hostLayoutId, layoutId)) {
            found = findView(root, root, null, id, taken);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Depth-first search below root for a free view with the tag prefix or the id given. */
    private static View findView(View view, View root, String tagPrefix, int id, Set<View> taken) {
        if (view != root && !taken.contains(view)) {
            Object tag = view.getTag();
            if (tagPrefix != null && tag instanceof String && ((String) tag).startsWith(tagPrefix)) {
                return view;
            }
            if (id != View.NO_ID && view.getId() == id) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), root, tagPrefix, id, taken);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The layout whose root this is, from its "layout/&lt;name&gt;_0" tag, or 0. */
    private static int hostLayoutId(View root, IncludedLayouts includes) {
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            return 0;
        }
        String tagText = (String) tag;
        int end = tagText.lastIndexOf('_');
        String name = tagText.substring("layout/".length(), end > 0 ? end : tagText.length());
        Resources res = root.getResources();
        try {
            String pkg = res.getResourcePackageName(includes.anyLayoutId());
            return res.getIdentifier(name, "layout", pkg);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /**
     * The ids an included layout's root may have: those given by the host layout's
     * &lt;include layout="..."&gt; elements for it, in document order, then the id on the
     * included layout's own root element.
     */
    private static List<Integer> candidateIds(Resources res, int hostLayoutId, int layoutId) {
        List<Integer> ids = new ArrayList<>();
        if (hostLayoutId != 0) {
            try (XmlResourceParser parser = res.getLayout(hostLayoutId)) {
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT;
                        event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "include".equals(parser.getName())
                            && parser.getAttributeResourceValue(null, "layout", 0) == layoutId) {
                        int id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0);
                        if (id != 0) {
                            ids.add(id);
                        }
                    }
                }
            } catch (Exception e) {
                // the host layout cannot be read: rely on the included layout's root id
            }
        }
        try (XmlResourceParser parser = res.getLayout(layoutId)) {
            int event = parser.next();
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event == XmlPullParser.START_TAG) {
                int id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0);
                if (id != 0) {
                    ids.add(id);
                }
            }
        } catch (Exception e) {
            // the included layout cannot be read: no id to look for
        }
        return ids;
    }

    private static int parseIndex(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The layouts included in a binding layout, as the generated static blocks declare them. */
    protected static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * @param index the slot of the view that holds the includes
         * @param layouts the included layouts' names
         * @param indexes the slots their bindings go in
         * @param layoutIds the included layouts' ids
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        int anyLayoutId() {
            for (int[] ids : layoutIds) {
                if (ids != null && ids.length > 0) {
                    return ids[0];
                }
            }
            return 0;
        }
    }
}
