// Stand-in for the macore router's annotation library (com.linked.annotion, not served): marks an action of a
// provider in a process.
package com.linked.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Action {
    String processName();

    String providerName();
}
