// Stand-in for xUtils' ViewUtils: fills the @ViewInject fields (private ones too) of an object's own
// class with findViewById on the activity or on a root view.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * 按注解注入视图字段。
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity, null);
    }

    public static void inject(Object handler, View root) {
        inject(handler, null, root);
    }

    private static void inject(Object handler, Activity activity, View root) {
        // Only views are filled here; the library also binds the event-annotated methods.
        for (Field field : handler.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = root != null ? root.findViewById(inject.value()) : activity.findViewById(inject.value());
            field.setAccessible(true);
            try {
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
