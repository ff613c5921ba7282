// Stand-in for the popup library: an attach list as a ListPopupWindow, a confirm as an AlertDialog.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private int offsetY;
        private boolean centerHorizontal;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        /** A ListPopupWindow never dims what is behind it, so only false is honoured. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            return this;
        }

        public Builder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder isCenterHorizontal(boolean centerHorizontal) {
            this.centerHorizontal = centerHorizontal;
            return this;
        }

        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        /** A list under atView; a tap dismisses it and reports the position and text. Icons are not shown. */
        public BasePopupView asAttachList(final String[] data, int[] iconIds, final OnSelectListener listener) {
            return new BasePopupView() {
                @Override
                public BasePopupView show() {
                    final ListPopupWindow popup = new ListPopupWindow(context);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data);
                    int width = atView.getWidth();
                    FrameLayout parent = new FrameLayout(context);
                    for (int i = 0; i < data.length; i++) {
                        View item = adapter.getView(i, null, parent);
                        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        width = Math.max(width, item.getMeasuredWidth());
                    }
                    popup.setAdapter(adapter);
                    popup.setAnchorView(atView);
                    popup.setModal(true);
                    popup.setContentWidth(width);
                    if (centerHorizontal) popup.setHorizontalOffset((atView.getWidth() - popup.getWidth()) / 2);
                    popup.setVerticalOffset(offsetY);
                    popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            popup.dismiss();
                            listener.onSelect(position, data[position]);
                        }
                    });
                    popup.show();
                    return this;
                }
            };
        }

        /** A dialog with 取消 and 确定; 确定 runs the listener. */
        public BasePopupView asConfirm(final String title, final String content, final OnConfirmListener listener) {
            return new BasePopupView() {
                @Override
                public BasePopupView show() {
                    new AlertDialog.Builder(context)
                            .setTitle(title)
                            .setMessage(content)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    listener.onConfirm();
                                }
                            })
                            .show();
                    return this;
                }
            };
        }
    }
}
