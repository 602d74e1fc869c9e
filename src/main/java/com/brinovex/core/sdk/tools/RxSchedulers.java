/*
 * Keeps reusable transformers that run an Observable's work on an RxJava scheduler and deliver its
 * results on the Android main thread. Four are built, for the io, computation, new-thread and
 * single schedulers, but only the computation one is exposed, through a getter that casts it to
 * the caller's element type for use with compose.
 */
package com.brinovex.core.sdk.tools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Rx Scheduler工具类
 * <p>
 * 高阶函数
 *
 */
public class RxSchedulers {

    /**
     * Raw types let one static instance serve Observables of any element type.
     */
    private static final ObservableTransformer ioTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // subscribeOn chooses where upstream work runs; observeOn moves emissions to the main
            // thread so subscribers can update UI.
            return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    private static final ObservableTransformer computationTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    private static final ObservableTransformer newThreadTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // Starts a new thread for each subscription.
            return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    private static final ObservableTransformer singleTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // The single scheduler uses one shared thread, so work routed through it runs one task
            // after another.
            return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.single()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> getComputationTransformer() {
        // The cast holds because the transformer changes threads only, never the element type.
        return (ObservableTransformer<T, T>) computationTransformer;
    }
}
