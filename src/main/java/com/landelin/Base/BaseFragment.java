/*
 * Base class for the app's fragments. Subclasses supply a layout id, a presenter and initview, and
 * this class runs them in lifecycle order. The view is inflated from setview in onCreateView. In
 * onViewCreated a new UrlManage and presenter are made and the presenter is attached to this
 * fragment before initview runs. onDestroy detaches the presenter and cancels the toast.
 */
package com.landelin.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    private P p;
    private View rootView;
    protected UrlManage urlManage;
    /**
     * Set in onAttach, so it is available before any view exists.
     */
    protected Context context;
    private Toast toast;

    public P getP() {
        return p;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setview(), container, false);
        return rootView;
    }

    // initview runs once the view exists, so it may use getView().
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        urlManage = new UrlManage();
        // createP may return null for fragments that send no requests; attach and detach both skip
        // a null presenter.
        p = createP();
        if (p != null) {
            p.attchView(this);
        }
        initview();
    }

    /**
     * Searches only the inflated root view, so it works only after onCreateView has run.
     */
    protected <T extends View> T findviewById(int id) {
        return rootView.findViewById(id);
    }

    protected abstract P createP();

    protected abstract int setview();

    protected abstract void initview();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.dettchView();
        }
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void showToast(String msg) {
        if (toast == null) {
            // The toast is built once with the application context; later calls only change its
            // text, so a new message replaces the one showing instead of queueing behind it.
            toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
