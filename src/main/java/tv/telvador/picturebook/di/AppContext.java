/*
 * Runtime-retained qualifier that distinguishes an injected binding from others of the same type.
 */
package tv.telvador.picturebook.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented//表示该注解如果被使用，在生成JavaDoc的时候需要显示，仅仅是提示作用
@Retention(RetentionPolicy.RUNTIME)
public @interface AppContext {}
