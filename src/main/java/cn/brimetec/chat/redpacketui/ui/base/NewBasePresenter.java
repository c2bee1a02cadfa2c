package cn.brimetec.chat.redpacketui.ui.base;

/** Base of the wallet and red-packet presenters: holds the view that the request callbacks report to. */
public abstract class NewBasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Null until attachView; nothing here clears it.
     */
    public V getView() {
        return view;
    }
}
