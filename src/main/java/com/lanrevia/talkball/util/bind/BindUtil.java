/*
 * Fills annotated fields and wires click handlers by reflection over an object and its
 * superclasses. Each public entry point picks a helper that looks ids up in an activity or under
 * one view, then delegates to a single private pass. That pass sets BindView fields to the found
 * views and attaches the listener for each enabled event, then sets BindResource fields from
 * Resources. It ends by routing clicks on each BindClick method's view to that method through a
 * tag on the view. Call it once the layout exists, because views not found then leave their fields
 * null and unwired.
 */
package com.lanrevia.talkball.util.bind;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.lanrevia.talkball.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class BindUtil {
    /**
     * Without an explicit listener, the activity itself is offered as the listener for BindView
     * events.
     */
    public static void bind(Object object, Activity activity) {
        bind(object, new BindHelperImpl2(activity), activity);
    }

    public static void bind(Object object, Activity activity, Object listener) {
        bind(object, new BindHelperImpl2(activity), listener);
    }

    /**
     * Without an explicit listener, the root view itself is offered as the listener for BindView
     * events.
     */
    public static void bind(Object object, View view) {
        bind(object, new BindHelperImpl1(view), view);
    }

    public static void bind(Object object, View view, Object listener) {
        bind(object, new BindHelperImpl1(view), listener);
    }

    private static void bind(Object object, BindHelper helper, Object listener) {
		ArrayList<Field> vFields = new ArrayList<>();

		Class<?> clazz = object.getClass();
		// Stops before Object, so inherited private fields are bound too; the subclass's own
		// fields come first in the list.
		while (clazz != Object.class) {
			Field[] vArrayFields = clazz.getDeclaredFields();
			if (vArrayFields != null) {
				vFields.addAll(Arrays.asList(vArrayFields));
			}

			clazz = clazz.getSuperclass();
		}

		Resources resources = helper.getContext().getResources();
		for (Field vField : vFields) {
			BindView vBindView = vField.getAnnotation(BindView.class);

			if (vBindView != null) {
				Class<?> vType = vField.getType();

				// Fields that are not Views fall through to the BindResource check below.
				if (View.class == vType || View.class.isAssignableFrom(vField.getType())) {
					if (!vField.isAccessible()) {
						vField.setAccessible(true);
					}

					View view = helper.findViewById(vBindView.id());
					try {
						vField.set(object, view);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (null != view) {
						if (vBindView.click()) {
							// getListener gives null when the listener lacks the interface, and
							// passing null clears any click listener already on the view.
							view.setOnClickListener(getListener(View.OnClickListener.class, listener));
						}

						if (vBindView.longclick()) {
							view.setOnLongClickListener(getListener(View.OnLongClickListener.class, listener));
						}

						if (vBindView.touch()) {
							view.setOnTouchListener(getListener(View.OnTouchListener.class, listener));
						}

						if (vBindView.key()) {
							view.setOnKeyListener(getListener(View.OnKeyListener.class, listener));
						}

						if (vBindView.focuschange()) {
							view.setOnFocusChangeListener(getListener(View.OnFocusChangeListener.class, listener));
						}

						if (vBindView.contextmenu()) {
							view.setOnCreateContextMenuListener(getListener(View.OnCreateContextMenuListener.class,
									listener));
						}
					}
					// A bound View field skips the resource check.
					continue;
				}
			}

			BindResource vBindResource = vField.getAnnotation(BindResource.class);
			if (vBindResource != null) {
				if (!vField.isAccessible()) {
					vField.setAccessible(true);
				}

				try {
					vField.set(object, getResource(resources, vBindResource, vField.getName()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		ArrayList<Method> vMethods = new ArrayList<>();

		clazz = object.getClass();
		while (clazz != Object.class) {
			Method[] vArrayMethods = clazz.getDeclaredMethods();
			if (vArrayMethods != null) {
				vMethods.addAll(Arrays.asList(vArrayMethods));
			}

			clazz = clazz.getSuperclass();
		}
        for (Method vMethod : vMethods) {
            BindClick vBindClick = vMethod.getAnnotation(BindClick.class);

            if (vBindClick != null) {
                View vView = helper.findViewById(vBindClick.id());

                if (null != vView) {
                    // Methods are wired after fields, so this click listener replaces any that a
                    // BindView click flag set on the same view. The tag key carries the target
                    // object and method to the listener.
                    vView.setTag(R.id.layoutBind, new MethodInfo(object, vMethod, vView));

                    vView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            MethodInfo vMethodInfo = (MethodInfo) v.getTag(R.id.layoutBind);

                            if (null != vMethodInfo) {
                                vMethodInfo.invoke();
                            }
                        }
                    });
                }
            }
        }
	}

    @SuppressWarnings("unchecked")
	private static <T> T getListener(Class<T> clazz, Object listener) {
		T t = null;

		// The listener must not be null, because getClass is called on it.
		if (clazz.isAssignableFrom(listener.getClass())) {
			t = clazz.cast(listener);
		}

		return t;
	}
	
    private static Object getResource(Resources resources, BindResource bindResource, String name) {
		final int id = bindResource.id();
		Object result = null;

		switch (bindResource.type()) {
		case String: {
			result = resources.getString(id);
		}
			break;
		case StringArray: {
			result = resources.getStringArray(id);
		}
			break;
		case Integer: {
			result = resources.getInteger(id);
		}
			break;
		case IntArray: {
			result = resources.getIntArray(id);
		}
			break;
		// Reached for every type outside the four above; the message names the field so the
		// failing binding can be found.
		default: {
			throw new IllegalArgumentException("资源属性:" + name + " 自动绑定失败,检查资源id是否正确");
		}
		}

		return result;
	}
}
