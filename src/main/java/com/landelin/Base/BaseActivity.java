/*
 * Base for the app's activities: onCreate wraps the subclass layout in a shared shell with a top
 * bar, then calls the subclass hooks. The steps run in a fixed order: the loading dialog,
 * registration with ActivityManger, presenter creation and attach, status bar and keyboard mode,
 * the shell and the subclass content, the title bar, the helper objects, the status bar color
 * hook, and finally initview. onDestroy undoes the registration and the presenter attach, and
 * cancels any toast.
 */
package com.landelin.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.landelin.R;
import com.landelin.Widget.LoadingProgressDialog;

/**
 * P is the presenter type; createP may return null, and each presenter use here checks for that.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    private P p;
    private TextView tv_title;
    private View lines;
    private View rootView;
    protected ImageView iv_back;
    protected UrlManage urlManage;
    ImmersionBar mImmersionBar;
    /**
     * Refers to the activity itself and is later handed to UtilsManage.
     */
    protected  Context context= this;
    /**
     * One toast is kept for the activity's life, so showToast replaces its text instead of
     * stacking new toasts.
     */
    private Toast toast;
    private RelativeLayout rela_topbar;
    protected UtilsManage utilsManage;

    protected LoadingProgressDialog loadingProgressDialog;

    public P getP() {
        return p;
    }

    public View getrootview(){
        return rootView;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadingProgressDialog = new LoadingProgressDialog(this);

        ActivityManger.addac(this);
        p = createP();
        if (p != null) {
            p.attchView(this);
        }
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The shell must be set before any findViewById here, because the top bar views and the
        // content parent come from it.
        setContentView(R.layout.ac_base);
        ViewGroup rootViewGroup = this.getWindow().getDecorView().findViewById(android.R.id.content);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The first child of the content frame is the shell's root, which the cast requires to be
        // a LinearLayout. The subclass layout is inflated against it with attachToRoot false so it
        // gets that parent's layout params, then appended after the shell's existing children.
        LinearLayout linearLayout = (LinearLayout) rootViewGroup.getChildAt(0);
        rootView = getLayoutInflater().inflate(setxmlview(),linearLayout,false);
        linearLayout.addView(rootView);
        rela_topbar = findViewById(R.id.rela_topbar);
        rela_topbar.setBackgroundResource(R.color.white);
        // Hiding removes the whole bar, but the title text below is still set.
        if(hidetitle()){
            rela_topbar.setVisibility(View.GONE);
        }
        tv_title = findViewById(R.id.tv_title);
        // TextUtils.isEmpty also covers null, so a null or empty settitle gives a blank title;
        // settitle is called a second time for the non-empty case.
        if(TextUtils.isEmpty(settitle())){
            tv_title.setText("");
        }else{
            tv_title.setText(settitle());
        }

        lines = findViewById(R.id.lines);
        urlManage= new UrlManage();
        utilsManage= new UtilsManage(context);
        // The hook receives a fixed color; the default body is empty, so nothing changes unless a
        // subclass overrides it.
        setStatusBarColor( "#EBEAEA"  )   ;
        // Runs last, so subclasses can use the views, presenter, urlManage, utilsManage and
        // loading dialog from initview.
        initview();
    }

    public void setTopLeftBackImage(int id){
        iv_back.setImageResource(id);
    }

    public void setTopTitleTvColor(int id){
        tv_title.setTextColor(getResources().getColor(id));
    }

    public void setTopBackGroundColor(int id){
        rela_topbar.setBackgroundResource(id);
    }

    public void setTopLinesVies(){
        lines.setVisibility(View.GONE);
    }


    protected abstract void initview();

    protected abstract  String settitle();
    protected abstract  boolean hidetitle();

    protected abstract P createP();

    @NonNull
    public abstract int setxmlview();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManger.removeac(this);
        if (p != null) {
            p.dettchView();
        }
        if(toast!=null){
            toast.cancel();
        }
    }

    @Override
    public void showToast(String msg) {
        // The toast is built lazily from the application context with long duration. Later calls
        // reuse it and only swap the text, so a quick second message replaces the first.
        if (toast == null) {
            toast = Toast.makeText(this.getApplicationContext(), msg , Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    protected void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 默认不做处理，子类可重写
    public void setStatusBarColor(String color) {
    }
}
