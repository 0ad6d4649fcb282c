/** Stand-in for ARouter's @Route (com.alibaba:arouter-annotation, whose @Route is not kept at run time): only the members this app calls. */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity that ARouter opens by path. Kept at run time: ARouter.init reads it from the
 * activities of the manifest.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
