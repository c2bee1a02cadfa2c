/*
 * ButterKnife's binder for WfcBaseActivity: bind and unbind both do nothing, so no fields are
 * injected.
 */
package cn.brimetec.chat.kit;

import butterknife.ButterKnife;

public class WfcBaseActivity$$ViewBinder<T extends WfcBaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
    }

    @Override
    public void unbind(T target) {
    }
}
