package com.landelin.Base;

import com.lzy.okgo.OkGo;

import java.lang.reflect.ParameterizedType;

public class BasePresenter<V extends BaseView, M extends BaseModle> {

    private V view;
    private M modle;

    public void attchView(V view) {
        this.view = view;
    }

    // Cancels the requests the model still has open, so no reply reaches a destroyed view.
    public void dettchView() {
        if (modle != null) {
            OkGo.getInstance().cancelTag(modle);
        }
        view = null;
    }

    public V getV() {
        return view;
    }

    // The model is made from the second type argument of the subclass's declaration.
    @SuppressWarnings("unchecked")
    public M getmodle() {
        if (modle == null) {
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            try {
                modle = ((Class<M>) type.getActualTypeArguments()[1]).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return modle;
    }
}
