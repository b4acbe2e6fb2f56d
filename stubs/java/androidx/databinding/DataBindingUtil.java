// Stand-in for androidx.databinding:databinding-runtime (not served by any registry). It holds only
// the members that the app's generated data-binding code calls.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Inflates layouts and binds views to their generated bindings.
 *
 * <p>The bindings come from the module mappers. The app's mapper, com.king.skg.DataBinderMapperImpl,
 * is loaded by name on first use (as the real library loads the mapper the build generates for the
 * app), and the mappers it lists in collectDependencies() are added after it, recursively, each
 * class once. A lookup asks each mapper in turn and takes the first answer.
 *
 * <p>The generated mappers only accept a root view tagged "layout/&lt;name&gt;_0". The app's
 * layouts are written by hand and carry no such tag, so before asking the mappers the root gets
 * that tag when it has none; the generated binding clears it again.
 */
public class DataBindingUtil {

    /** The mapper the app module generates; it lists all the other modules' mappers. */
    private static final String APP_MAPPER = "com.king.skg.DataBinderMapperImpl";

    private static DataBinderMapper sMapper;

    private DataBindingUtil() {
    }

    /** The component used when none is given. The app sets none, so this is null. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /** Inflates a binding layout and returns its binding. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    /** Inflates a binding layout and returns its binding, built with the given component. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean intoParent = parent != null && attachToParent;
        int startChildren = intoParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (intoParent) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /** Sets the activity's content to a binding layout and returns its binding. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(getDefaultComponent(), content, 0, layoutId);
    }

    /**
     * The binding of a binding layout's root view: the one already made for it, or a new one for
     * the layout its "layout/&lt;name&gt;_0" tag names. Throws IllegalArgumentException for a view
     * that is neither.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return cast(existing);
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = getMapper().getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return cast(getMapper().getDataBinder(getDefaultComponent(), root, layoutId));
    }

    /** The binding of the given layout for its root view; used by ViewDataBinding and includes. */
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return cast(existing);
        }
        tagAsLayoutRoot(root, layoutId);
        return cast(getMapper().getDataBinder(bindingComponent, root, layoutId));
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component,
            ViewGroup parent, int startChildren, int layoutId) {
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return bind(component, parent.getChildAt(startChildren), layoutId);
        }
        View[] roots = new View[added];
        for (int i = 0; i < added; i++) {
            roots[i] = parent.getChildAt(startChildren + i);
        }
        if (added > 0) {
            tagAsLayoutRoot(roots[0], layoutId);
        }
        return cast(getMapper().getDataBinder(component, roots, layoutId));
    }

    /** Gives a root the "layout/&lt;name&gt;_0" tag the mappers check, unless it has one. */
    private static void tagAsLayoutRoot(View root, int layoutId) {
        Object tag = root.getTag();
        if (tag instanceof String && ((String) tag).startsWith("layout")) {
            return;
        }
        String name = root.getResources().getResourceEntryName(layoutId);
        root.setTag("layout/" + name + "_0");
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T cast(ViewDataBinding binding) {
        return (T) binding;
    }

    private static synchronized DataBinderMapper getMapper() {
        if (sMapper == null) {
            MergedMapper merged = new MergedMapper();
            try {
                merged.addMapper(newMapper(APP_MAPPER));
            } catch (ClassNotFoundException e) {
                // While the app mapper is not built yet (it names every module's mapper), the
                // module mappers that are built are used, each with the dependencies it can load.
                for (String module : MODULE_MAPPERS) {
                    try {
                        merged.addMapper(newMapper(module));
                    } catch (ClassNotFoundException notBuilt) {
                        // this module's mapper is not built yet
                    } catch (ReflectiveOperationException | LinkageError other) {
                        throw new IllegalStateException("Cannot create " + module, other);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + APP_MAPPER, e);
            }
            sMapper = merged;
        }
        return sMapper;
    }

    /** The module mappers the app mapper lists, used while it is not built. */
    private static final String[] MODULE_MAPPERS = {
            "com.landanex.common.DataBinderMapperImpl", "com.landanex.main.DataBinderMapperImpl",
            "com.landanex.user.DataBinderMapperImpl", "com.landanex.business.DataBinderMapperImpl",
            "com.landanex.home.DataBinderMapperImpl", "com.landanex.service.DataBinderMapperImpl",
            "com.landanex.teaching.DataBinderMapperImpl", "com.landanex.warning.DataBinderMapperImpl",
            "com.landanex.device.DataBinderMapperImpl", "com.landanex.exdevice.DataBinderMapperImpl",
            "com.landanex.audio.DataBinderMapperImpl"};

    private static DataBinderMapper newMapper(String name) throws ReflectiveOperationException {
        Class<?> mapper = Class.forName(name, true, DataBindingUtil.class.getClassLoader());
        return (DataBinderMapper) mapper.getDeclaredConstructor().newInstance();
    }

    /** All module mappers in one: each lookup takes the first mapper's answer. */
    private static class MergedMapper extends DataBinderMapper {
        private final List<DataBinderMapper> mMappers = new ArrayList<>();
        private final Set<Class<?>> mAdded = new HashSet<>();

        void addMapper(DataBinderMapper mapper) {
            if (mAdded.add(mapper.getClass())) {
                mMappers.add(mapper);
                List<DataBinderMapper> dependencies;
                try {
                    dependencies = mapper.collectDependencies();
                } catch (NoClassDefFoundError notBuilt) {
                    // a mapper it names is not built yet; the ones that are come in by name
                    return;
                }
                for (DataBinderMapper dependency : dependencies) {
                    addMapper(dependency);
                }
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                int layoutId) {
            for (DataBinderMapper mapper : mMappers) {
                ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
                if (binding != null) {
                    return binding;
                }
            }
            return bindingByName(bindingComponent, view, layoutId);
        }

        /**
         * A layout whose module mapper is not built yet (it names mappers of modules that are not
         * built): the generated binding that mapper would create, found by the name the mappers
         * use, {@code <module>.databinding.<LayoutNameInCamelCase>BindingImpl}. Null when no
         * module has one.
         */
        private static ViewDataBinding bindingByName(DataBindingComponent bindingComponent,
                View view, int layoutId) {
            StringBuilder name = new StringBuilder();
            for (String part : view.getResources().getResourceEntryName(layoutId).split("_")) {
                if (!part.isEmpty()) {
                    name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
            }
            name.append("BindingImpl");
            for (String module : MODULE_MAPPERS) {
                String className = module.substring(0, module.lastIndexOf('.')) + ".databinding." + name;
                try {
                    Class<?> binding = Class.forName(className, true, DataBindingUtil.class.getClassLoader());
                    return (ViewDataBinding) binding
                            .getConstructor(DataBindingComponent.class, View.class)
                            .newInstance(bindingComponent, view);
                } catch (ClassNotFoundException notInThisModule) {
                    // try the next module
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + className, e);
                }
            }
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                int layoutId) {
            for (DataBinderMapper mapper : mMappers) {
                ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
                if (binding != null) {
                    return binding;
                }
            }
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            for (DataBinderMapper mapper : mMappers) {
                int layoutId = mapper.getLayoutId(tag);
                if (layoutId != 0) {
                    return layoutId;
                }
            }
            return 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            for (DataBinderMapper mapper : mMappers) {
                String name = mapper.convertBrIdToString(id);
                if (name != null) {
                    return name;
                }
            }
            return null;
        }
    }
}
