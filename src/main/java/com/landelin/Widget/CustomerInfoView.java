/*
 * A form row that inflates a layout with a title, a read-only text, an edit box and an image, then
 * reads a title, a hint and a show-edit flag from XML attributes. It shows either the edit box or
 * the read-only text, and puts the hint on whichever one is shown. Constructors run initView, then
 * initAttrs, then setData, because setData writes into the views that initView looks up and uses
 * the fields that initAttrs fills. setShowEdit runs setData again to switch modes after
 * construction.
 */
package com.landelin.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.R;

public class CustomerInfoView extends FrameLayout {

    private View mView;
    public TextView tvHint;
    public EditText et_hint;
    public TextView tvTitle;
    private ImageView iv_right_arrow;
    private String strTitle;
    private String strHint;
    private boolean isShowEdit;

    /**
     * This constructor is used to create view from java class.
     *
     * @param context
     */
    public CustomerInfoView(Context context) {
        // Passes null attributes on to the two-argument constructor, so every attribute takes its
        // default.
        this(context, null);
    }

    /**
     * This constructor is used by android system during inflate process.
     *
     * @param context
     * @param attrs
     */
    public CustomerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
        setData();
    }

    public CustomerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
        setData();
    }

    /**
     * A missing title or hint gives null, and a missing flag gives false.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        //1.得到attrs.xml中创建的属性名称数组
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.CustomerInfoView);
        //2.得到每一个属性
        strTitle = arrays.getString(R.styleable.CustomerInfoView_civ_title);
        strHint = arrays.getString(R.styleable.CustomerInfoView_civ_hint);
        isShowEdit = arrays.getBoolean(R.styleable.CustomerInfoView_civ_showEdit,false);
        // All values are copied into fields before the TypedArray is recycled.
        arrays.recycle();
    }

    /**
     * 加载数据E++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     */
    public void setContent(String content) {
        // A null argument leaves the current text in place, while an empty string clears it.
        if (content != null) {
            tvHint.setText(content);
        }
    }

    /**
     * 加载数据E++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     */
    public void setEditContent(String content) {
        // Follows the same null rule as setContent, but writes to the editable field.
        if (content != null) {
            et_hint.setText(content);
        }
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so its root layout attributes are not
        // applied. addView then attaches it under this FrameLayout with default layout params.
        mView = mInflater.inflate(R.layout.view_cutomer_edit, null);
        tvTitle = mView.findViewById(R.id.tv_title);
        tvHint = mView.findViewById(R.id.tv_hint);
        et_hint = mView.findViewById(R.id.et_hint);
        iv_right_arrow = mView.findViewById(R.id.iv_right_arrow);

        addView(mView);
    }


    private void setData() {
        // A null title keeps whatever text the layout already gives the title view.
        if (strTitle != null) {
            tvTitle.setText(strTitle);
        }

        // Edit mode hides the read-only text and the image and hints the edit box. The other mode
        // hides the edit box and hints the read-only text.
        if (isShowEdit) {
            et_hint.setVisibility(VISIBLE);
            tvHint.setVisibility(GONE);
            iv_right_arrow.setVisibility(GONE);
            et_hint.setHint(strHint);
        } else {
            et_hint.setVisibility(GONE);
            tvHint.setVisibility(VISIBLE);
            tvHint.setHint(strHint);
        }

    }

    public boolean isShowEdit() {
        return isShowEdit;
    }

    public void setShowEdit(boolean showEdit) {
        isShowEdit = showEdit;
        // Applies the stored title and hint again together with the new visibility.
        setData();
    }
}
