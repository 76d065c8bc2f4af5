/*
 * Dagger module offering three singleton RxJava Schedulers, each told apart by its own qualifier.
 * Each wraps a separate fixed thread pool of five, two or three threads, so work on one scheduler
 * waits only behind work on the same one.
 */
package tv.telvador.picturebook.di.schedulers;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

import javax.inject.Singleton;

@Module
public class SchedulerModule {
    @Provides
    @Singleton
    @ApiScheduler Scheduler provideApiScheduler() {
        return Schedulers.from(Executors.newFixedThreadPool(5));
    }

    @Provides
    @Singleton
    @DbScheduler Scheduler provideDbScheduler() {
        return Schedulers.from(Executors.newFixedThreadPool(2));
    }

    @Provides
    @Singleton
    @CacheScheduler Scheduler provideCacheScheduler() {
        return Schedulers.from(Executors.newFixedThreadPool(3));
    }
}
