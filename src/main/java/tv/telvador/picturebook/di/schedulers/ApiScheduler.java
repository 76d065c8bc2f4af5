/*
 * Runtime-retained, documented qualifier that selects the Scheduler SchedulerModule backs with a
 * five-thread fixed pool.
 */
package tv.telvador.picturebook.di.schedulers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiScheduler {
}
