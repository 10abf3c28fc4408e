/*
 * Callback contract for an asynchronous result stream: receiving a Disposable on subscription,
 * each data item, an error, and completion.
 */
package org.melsatia;

import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> {

    /**
     * 订阅事件
     */
    public abstract void onSubscribe(Disposable disposable);

    /**
     * 返回数据
     */
    public abstract void onNext(T data);

    /**
     * 错误
     */
    public abstract void onError(Throwable e);

    /**
     * 返回完成
     */
    public abstract void onComplete();
}
