/* Stand-in for afinal's FinalDb (net.tsz.afinal, not served here); see net.tsz.afinal.FinalDb. */
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the table that holds a class's objects (else the class name, dots as underscores). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
