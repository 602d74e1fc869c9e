package com.brinovex.core.sdk.tools;

import io.reactivex.h;
import io.reactivex.i;
import io.reactivex.j;

/**
 * Rx Scheduler工具类
 * <p>
 * 高阶函数
 *
 */
public class RxSchedulers {

    /**
     * Every transformer ends with the same final scheduler call; they differ only in the first.
     */
    private static final j ioTransformer = new j() {
        @Override
        public i a(h upstream) {
            return upstream.b(io.reactivex.f.a.a())
                    .a(io.reactivex.a.b.a.a());
        }
    };

    private static final j computationTransformer = new j() {
        @Override
        public i a(h upstream) {
            return upstream.b(io.reactivex.f.a.b())
                    .a(io.reactivex.a.b.a.a());
        }
    };

    private static final j newThreadTransformer = new j() {
        @Override
        public i a(h upstream) {
            return upstream.b(io.reactivex.f.a.d())
                    .a(io.reactivex.a.b.a.a());
        }
    };

    private static final j singleTransformer = new j() {
        @Override
        public i a(h upstream) {
            return upstream.b(io.reactivex.f.a.c()).a(io.reactivex.a.b.a.a());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> j<T, T> getComputationTransformer() {
        // The cast only adjusts generic types; one stateless instance is shared by every caller
        // and stream.
        return (j<T, T>) computationTransformer;
    }
}
