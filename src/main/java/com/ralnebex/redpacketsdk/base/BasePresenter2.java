/*
 * Holds a single public view reference; detachView nulls it, and isViewDetached reports exactly
 * that null state.
 */
package com.ralnebex.redpacketsdk.base;

public abstract class BasePresenter2<T>{

    public T view;

    public void detachView() {
        this.view = null;
    }

    public void attachView(T view) {
        this.view = view;
    }

    public boolean isViewDetached() {
        return view == null;
    }

}
