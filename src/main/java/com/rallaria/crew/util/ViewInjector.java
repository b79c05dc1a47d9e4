/*
 * Wires a screen to its presenters by reflection: inject reads each @Presenter field of the host's
 * classes, and bindView fills that presenter's @MVPView fields with the host. Presenter fields
 * must be assigned before the call, since null ones are skipped.
 */
package com.rallaria.crew.util;

import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.bean.annotation.Presenter;

import java.lang.reflect.Field;

/**
 * Gives each @Presenter field of a screen the screen as its @MVPView, where the presenter has no
 * view yet and the screen is of the view's type.
 */
public class ViewInjector {

    /**
     * Runs inject at once on the calling thread.
     */
    public static void injectAsync(Object host) {
        inject(host);
    }

    public static void inject(Object host) {
        // Walking superclasses reaches presenters declared in a base screen, which
        // getDeclaredFields alone would miss.
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Presenter.class)) {
                    bindView(get(field, host), host);
                }
            }
        }
    }

    private static void bindView(Object presenter, Object host) {
        if (presenter == null) {
            return;
        }
        // Only fields declared on the presenter's own class are checked, not inherited ones.
        for (Field field : presenter.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(MVPView.class) && field.getType().isInstance(host)
                    && get(field, presenter) == null) {
                try {
                    field.set(presenter, host);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * setAccessible stays set, so bindView can later write private fields; an access failure reads
     * as null and skips the field.
     */
    private static Object get(Field field, Object owner) {
        try {
            field.setAccessible(true);
            return field.get(owner);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
