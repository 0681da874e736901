/*
 * Stand-in for the ioc library's injector (the library can't be had here), written from what the app expects of it:
 * after an activity's onCreate it sets the annotated layout, binds the @InjectView fields by name, wires their binders
 * and runs the @InjectInit methods, superclass first. Fragments ask for the same through injectFragment.
 */
package com.android.pc.util;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectPLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Handler_Inject {
    private static final String TAG = "Handler_Inject";

    public static void injectActivity(final Activity activity) {
        InjectLayer layer = find(activity.getClass(), InjectLayer.class);
        if (layer != null && layer.value() != 0) {
            if (layer.parent() != -1) {
                InjectPLayer frame = find(activity.getClass(), InjectPLayer.class);
                if (frame != null) {
                    activity.setContentView(frame.value());
                    ViewGroup body = (ViewGroup) activity.findViewById(layer.parent());
                    LayoutInflater.from(activity).inflate(layer.value(), body, true);
                }
            } else {
                activity.setContentView(layer.value());
            }
        }
        inject(activity, activity.getPackageName(), new Finder() {
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    public static void injectFragment(Object fragment, final View view) {
        inject(fragment, view.getContext().getPackageName(), new Finder() {
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    private interface Finder {
        View find(int id);
    }

    private static <A extends java.lang.annotation.Annotation> A find(Class<?> c, Class<A> type) {
        for (; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            A a = c.getAnnotation(type);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    private static void inject(final Object target, String packageName, Finder finder) {
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                InjectView injectView = field.getAnnotation(InjectView.class);
                if (injectView != null) {
                    bind(target, field, injectView, packageName, finder);
                }
            }
        }
        for (Class<?> c : chain) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getAnnotation(InjectInit.class) != null) {
                    call(target, method);
                }
            }
        }
    }

    private static void bind(final Object target, Field field, InjectView injectView, String packageName, Finder finder) {
        int id = injectView.value();
        if (id == -1) {
            try {
                id = Class.forName(packageName + ".R$id").getField(field.getName()).getInt(null);
            } catch (Exception e) {
                Log.w(TAG, "no id for " + field.getName());
                return;
            }
        }
        View view = finder.find(id);
        if (view == null || !field.getType().isInstance(view)) {
            Log.w(TAG, "no view for " + field.getName());
            return;
        }
        try {
            field.setAccessible(true);
            field.set(target, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (InjectBinder binder : injectView.binders()) {
            if (Arrays.asList(binder.listeners()).contains(OnClick.class)) {
                final Method method = method(target.getClass(), binder.method());
                if (method != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (method.getParameterTypes().length == 1) {
                                call(target, method, v);
                            } else {
                                call(target, method);
                            }
                        }
                    });
                }
            }
        }
    }

    private static Method method(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && (m.getParameterTypes().length == 0
                        || (m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == View.class))) {
                    return m;
                }
            }
        }
        return null;
    }

    private static void call(Object target, Method method, Object... args) {
        try {
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
