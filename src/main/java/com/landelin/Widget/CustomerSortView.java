/*
 * A title label that inflates a layout with a single text view, reads a title and a bold flag from
 * XML attributes, and applies both. Constructors run initView, then initAttrs, then setData,
 * because setData needs both the looked-up view and the filled fields. Bold is drawn as fake bold
 * on the text paint rather than by switching typeface.
 */
package com.landelin.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landelin.R;

public class CustomerSortView extends FrameLayout{

    private View mView;
    private TextView tvTitle;
    private String strTitle;
    private boolean isBold;

    /**
     * This constructor is used to create view from java class.
     * @param context
     */
    public CustomerSortView(Context context) {
        // Passes null attributes on, so the title is null and bold takes its true default.
        this(context, null);
    }

    /**
     * This constructor is used by android system during inflate process.
     * @param context
     * @param attrs
     */
    public CustomerSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
        setData();
    }

    public CustomerSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
        setData();
    }

    /**
     * Bold defaults to true when it is not set.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        //1.得到attrs.xml中创建的属性名称数组
        TypedArray arrays = context.obtainStyledAttributes(attrs,R.styleable.CustomerSortView);
        //2.得到每一个属性
        strTitle = arrays.getString(R.styleable.CustomerSortView_csv_title);
        isBold = arrays.getBoolean(R.styleable.CustomerSortView_csv_bold,true);
        arrays.recycle();
    }


    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With a null parent the layout's root layout attributes are ignored, and addView attaches
        // it with default params.
        mView = mInflater.inflate(R.layout.view_cutomer_sort, null);
        tvTitle = mView.findViewById(R.id.tv_title);

        addView(mView);
    }

    private void setData() {
        // An empty title is skipped here as well as a null one, so the layout's own text stays in
        // place.
        if (!TextUtils.isEmpty(strTitle)){
            tvTitle.setText(strTitle);
        }

        Log.e("ss",""+"isBold="+ isBold);
        // Fake bold thickens the current typeface's strokes at draw time. Passing false turns it
        // off, so the bold attribute set to false gives plain text.
        tvTitle.getPaint().setFakeBoldText(isBold);

    }
}
