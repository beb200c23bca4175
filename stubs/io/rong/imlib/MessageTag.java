/*
 * Stand-in for the RongCloud IM kit's MessageTag (io.rong.imlib; no registry here serves the kit):
 * names a message content type (value) and how it is kept (flag).
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    String value();

    /**
     * No flag constants such as the kit's ISPERSISTED or ISCOUNTED exist here.
     */
    int flag();
}
