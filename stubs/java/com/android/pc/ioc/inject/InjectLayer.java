/* Stand-in for the ioc library's InjectLayer annotation (the library can't be had here): the layout an activity gets. */
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectLayer {
    int value() default 0;

    boolean isFull() default false;

    boolean isTitle() default false;

    /** A view id in the superclass's InjectPLayer layout that this layout is inflated into; -1 for none. */
    int parent() default -1;
}
