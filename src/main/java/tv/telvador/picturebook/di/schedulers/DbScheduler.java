/*
 * Runtime-retained qualifier selecting the Scheduler SchedulerModule backs with a two-thread fixed
 * pool; not @Documented.
 */
package tv.telvador.picturebook.di.schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DbScheduler {
}
