/* Stand-in for the ioc library's InjectView annotation: a field bound to the view R.id.<field name>, or to value. */
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value() default -1;

    InjectBinder[] binders() default {};
}
