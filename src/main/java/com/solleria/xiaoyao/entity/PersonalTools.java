/*
 * Pairs a text label with an image of a caller-chosen type T.
 */
package com.solleria.xiaoyao.entity;

public class PersonalTools<T> {
    public String text;
    public T image;

    public PersonalTools(String text, T image) {
        this.text = text;
        this.image = image;
    }
}
