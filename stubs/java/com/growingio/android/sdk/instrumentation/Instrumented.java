// Stand-in for GrowingIO's marker annotation (com.growingio.android.sdk.instrumentation.Instrumented):
// marks classes, methods and constructors that call the VdsAgent hooks.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
