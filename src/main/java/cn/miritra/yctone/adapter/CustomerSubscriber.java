package cn.miritra.yctone.adapter;

import rx.Subscriber;

/**
 * RxJava 1 subscriber where only onNext must be written; errors are printed.
 */
public abstract class CustomerSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
