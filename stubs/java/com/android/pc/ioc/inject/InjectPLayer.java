/* Stand-in for the ioc library's InjectPLayer annotation: the frame layout a base activity lends to subclasses. */
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectPLayer {
    int value();

    boolean isFull() default false;

    boolean isTitle() default false;
}
