/** Stand-in for the xUtils library (not served here): only the members this app calls. */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Annotation-driven view injection: @ContentView sets the layout, @ViewInject fills fields and
 * @OnClick wires click methods, for the handler's class and its app superclasses.
 */
public class ViewUtils {

    /**
     * Sets the activity's layout from @ContentView when present, then injects from its window.
     */
    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); !isFramework(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Fills the handler's @ViewInject fields with views found in root and wires its @OnClick
     * methods to them (used for fragments and view holders).
     */
    public static void inject(final Object handler, View root) {
        for (Class<?> c = handler.getClass(); !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(handler, root.findViewById(viewInject.value()));
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new RuntimeException("cannot inject " + c.getName() + "." + field.getName(), e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invoke(handler, method, v);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void invoke(Object handler, Method method, View v) {
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(handler);
            } else {
                method.invoke(handler, v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /**
     * The walk up the class chain stops at the platform and library classes.
     */
    private static boolean isFramework(Class<?> c) {
        if (c == null) {
            return true;
        }
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
