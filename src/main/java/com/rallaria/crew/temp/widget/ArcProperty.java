/*
 * Does the same job as AngleProperty but for the arc value: get and set cast the animated object
 * to CircularProgressDrawable and box or unbox the float through getArc and setArc.
 */
package com.rallaria.crew.temp.widget;

import android.util.Property;

class ArcProperty extends Property {

    final CircularProgressDrawable drawable;

    ArcProperty(CircularProgressDrawable drawable, Class type, String name) {
        super(type, name);
        this.drawable = drawable;
    }

    @Override
    public Float get(Object object) {
        return getArc((CircularProgressDrawable) object);
    }

    @Override
    public void set(Object object, Object value) {
        setArc((CircularProgressDrawable) object, (Float) value);
    }

    public Float getArc(CircularProgressDrawable object) {
        return object.getArc();
    }

    public void setArc(CircularProgressDrawable object, Float value) {
        object.setArc(value);
    }

}
