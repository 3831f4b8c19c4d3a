/*
 * Adapts an Observable of Retrofit responses into an Observable of response bodies. A successful
 * response emits its body, and any other response becomes an HttpException error. After that
 * error, the terminated flag drops the upstream's own terminal events so the downstream never sees
 * a second one.
 */
package com.luck.arrive.walkon;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Response;

public final class ResultObservable<T> extends Observable<T> {
    public final Observable<Response<T>> upstream;

    public ResultObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override public void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new ResultObserver<>(observer));
    }

    public static class ResultObserver<R> implements Observer<Response<R>> {
        public final Observer<? super R> downstream;
        /**
         * Set once a non-successful response has been delivered as an error. It guards onComplete
         * and onError.
         */
        public boolean terminated;

        public ResultObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override public void onNext(Response<R> response) {
            if (response.isSuccessful()) {
                downstream.onNext(response.body());
            } else {
                terminated = true;
                Throwable t = new HttpException(response);
                // If the downstream throws from onError, fatal errors are rethrown. Others are
                // combined with the HTTP error and sent to the global RxJava handler, since the
                // downstream can no longer receive them.
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }

        @Override public void onComplete() {
            if (!terminated) {
                downstream.onComplete();
            }
        }

        /**
         * An error that arrives after an HTTP error was already forwarded cannot reach the
         * downstream, so it becomes the cause of an AssertionError sent to the global handler.
         */
        @Override public void onError(Throwable throwable) {
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                // This should never happen! onNext handles and forwards errors automatically.
                Throwable broken = new AssertionError(
                        "This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                RxJavaPlugins.onError(broken);
            }
        }
    }

}
