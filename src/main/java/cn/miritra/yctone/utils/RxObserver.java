package cn.miritra.yctone.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer where only onNext must be written; errors are printed.
 */
public abstract class RxObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
