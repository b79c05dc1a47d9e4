/*
 * Adapts a CircularProgressDrawable's angle to the android.util.Property interface, so an
 * ObjectAnimator can read and write it as a boxed Float without looking up a method by name.
 */
package com.rallaria.crew.temp.widget;

import android.util.Property;

class AngleProperty extends Property {

    final CircularProgressDrawable drawable;

    AngleProperty(CircularProgressDrawable drawable, Class type, String name) {
        super(type, name);
        this.drawable = drawable;
    }

    @Override
    public Float get(Object object) {
        return getAngle((CircularProgressDrawable) object);
    }

    @Override
    public void set(Object object, Object value) {
        setAngle((CircularProgressDrawable) object, (Float) value);
    }

    /**
     * The object passed in is the one that gets read and changed; the drawable given to the
     * constructor is only stored.
     */
    public Float getAngle(CircularProgressDrawable object) {
        return object.getAngle();
    }

    public void setAngle(CircularProgressDrawable object, Float value) {
        object.setAngle(value);
    }

}
