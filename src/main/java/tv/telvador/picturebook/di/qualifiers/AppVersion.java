/*
 * Qualifier, kept at runtime, that separates one binding from others of the same type.
 */
package tv.telvador.picturebook.di.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AppVersion {
}
