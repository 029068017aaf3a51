package com.lanrevia.talkball.util.bind;

import android.view.View;

import java.lang.reflect.Method;

/**
 * A @BindClick method with its target and the clicked view; invoke() calls it with the view when
 * the method takes one, else with no argument.
 */
class MethodInfo {
    private Object target;
    private Method method;
    private View view;

    public MethodInfo(Object target, Method method, View view) {
        this.target = target;
        this.method = method;
        this.view = view;
        method.setAccessible(true);
    }

    public void invoke() {
        try {
            if (method.getParameterTypes().length == 1) {
                method.invoke(target, view);
            } else {
                method.invoke(target);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
