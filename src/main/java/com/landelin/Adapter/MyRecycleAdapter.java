/*
 * An abstract generic RecyclerView adapter that inflates one item layout for each element of a
 * list and leaves binding and tap handling to subclasses through initData and setPositionClick.
 * With isNeedMore set, a footer row from a fixed layout is appended after the items and recognised
 * as the last position; without it, an optional count caps how many rows are shown. The add,
 * remove, clear and reset methods change the list in place and send matching range notifications.
 * MyViewHolder caches child views it has looked up by id as keyed tags on the item view and offers
 * chained setters that do nothing when the view is missing.
 */
package com.landelin.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landelin.R;

import java.util.List;

public abstract class MyRecycleAdapter<T> extends RecyclerView.Adapter {

    /**
     * Item rows are type 10 and the footer is 11; without isNeedMore, rows use the base adapter's
     * type, which is 0.
     */
    private static final int TYPE_ITEM = 10;
    private static final int TYPE_FOOTER = TYPE_ITEM + 1;
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Held by reference and changed in place; every method assumes it is not null.
     */
    private List<T> list;
    private int itemLayout;
    private boolean isNeedMore;
    /**
     * Only applies when isNeedMore is false, since getItemCount ignores it otherwise.
     */
    private int count = -1;// -1: no limit on the item count


    public MyRecycleAdapter(Context context, List<T> list, int itemLayout, boolean isNeedMore) {
        this.context = context;
        this.list = list;
        this.itemLayout = itemLayout;
        this.isNeedMore = isNeedMore;
    }

    public MyRecycleAdapter(Context context, List<T> list, int itemLayout, boolean isNeedMore, int count) {
        this.context = context;
        this.list = list;
        this.itemLayout = itemLayout;
        this.isNeedMore = isNeedMore;
        this.count = count;
    }

    public boolean isNeedMore() {
        return isNeedMore;
    }

    public void setIsNeedMore(boolean isNeedMore) {
        this.isNeedMore = isNeedMore;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getItemLayout() {
        return itemLayout;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    /**
     * With isNeedMore and 3 items, getItemCount is 4, so position 3 is the footer and positions 0
     * to 2 are items.
     */
    @Override
    public int getItemViewType(int position) {
        if (!isNeedMore) {
            return super.getItemViewType(position);
        }
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer always uses its fixed layout, while item rows use itemLayout inflated with
        // the adapter's own context.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.latoyt_recycler_foot_view, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // True for item rows both with and without isNeedMore, since without it both sides return
        // 0; only the footer skips click setup and initData.
        if (TYPE_ITEM == getItemViewType(position) || super.getItemViewType(position) == getItemViewType(position)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time: a row moved by an insert or removal gives its new place.
                    setPositionClick(holder.getLayoutPosition());
                }
            });
            // Returning false leaves the long press unconsumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            // Every non-footer row was created as a MyViewHolder, so the cast holds.
            initData((MyViewHolder) holder, position);
        }
    }

    /**
     * Examples: count -1, isNeedMore, 5 items gives 6 and 0 items gives 0, so no footer shows
     * alone; count 3 without isNeedMore gives 3 for 5 items and 2 for 2 items.
     */
    @Override
    public int getItemCount() {
        if (count == -1) {
            if (isNeedMore) {
                return list.size() != 0 ? (list.size() + 1) : 0;
            } else {
                return list.size();
            }
        } else {
            if (isNeedMore) {
                return list.size() != 0 ? (list.size() + 1) : 0;
            } else {
                if (list.size() > count) {
                    return count;
                } else {
                    return list.size();
                }
            }
        }
    }

    /**
     * Receives the layout position read at tap time; it is never called for the footer.
     */
    protected abstract void setPositionClick(int position);

    /**
     * Called for each item row; the footer is never passed here.
     */
    protected abstract void initData(MyViewHolder holder, int position);

    /**
     * Positions at or beyond the list size are ignored.
     */
    public void removeItem(int position) {
        if (position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Position equal to the size appends; larger positions are ignored.
     */
    public void addItem(T t, int position) {
        if (position <= list.size()) {
            list.add(position, t);
            notifyItemInserted(position);
        }
    }

    public void addItem(T t) {
        addItem(t, list.size());
    }

    /**
     * Clears the list in place and notifies removal of every row shown, the footer included.
     */
    public void clearItems() {
        // The row count is taken before clearing so the footer is included: 4 items with a footer
        // removes 5 rows.
        int size = list.size();
        if (size > 0) {
            int rows = getItemCount();
            list.clear();
            notifyItemRangeRemoved(0, rows);
        }
    }

    /**
     * Example: an empty list with a footer gains 3 items, rows go from 0 to 4 and 4 rows are
     * notified at 0; with 5 items (6 rows) adding 2 notifies 2.
     */
    public void addItems(List<T> nLists, int position) {
        if (position <= list.size() && nLists != null && nLists.size() > 0) {
            int rows = getItemCount();
            list.addAll(position, nLists);
            // Notifies the rows added, the footer too when the list was empty before.
            notifyItemRangeInserted(position, getItemCount() - rows);
        }
    }

    public void addItems(List<T> nLists) {
        addItems(nLists, list.size());
    }

    /**
     * Sends two notifications, a removal then an insertion.
     */
    public void resetItems(List<T> nLists) {
        clearItems();
        addItems(nLists);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both convertView and findView refer to the item view.
         */
        private View convertView;
        /**
         * A per-holder key/value store, apart from the view tags used to cache child views.
         */
        private SparseArray<Object> tags;

        public MyViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            findView = convertView;
            tags = new SparseArray<>();
        }

        public View getConverView() {
            return this.convertView;
        }

        public View getFindView() {
            return this.findView;
        }

        private View findView;

        /**
         * The first lookup of an id stores the result as a tag keyed by that id on the item view,
         * and later calls return it without searching. A lookup that finds null stores null, so it
         * searches again next time. The unchecked cast fails with ClassCastException where the
         * caller assigns the result to the wrong view type.
         */
        @RequiresApi(api = Build.VERSION_CODES.DONUT)
        public <T extends View> T getView(@IdRes int viewid) {
            View view = null;
            Object tag = findView.getTag(viewid);
            if (tag != null) {
                view = (View) tag;
            } else {
                view = findView.findViewById(viewid);
                findView.setTag(viewid, view);
            }
            return (T) view;
        }

        public ImageView getImageView(@IdRes int viewid) {
            return getView(viewid);
        }

        public CheckBox getCheckBox(@IdRes int viewid) {
            return getView(viewid);
        }

        public MyViewHolder setImageDrawable(@IdRes int viewid, @Nullable Drawable drawable) {
            if (getImageView(viewid) != null) {
                getImageView(viewid).setImageDrawable(drawable);
            }
            return this;
        }

        public MyViewHolder setImageResource(@IdRes int viewid, @DrawableRes int resid) {
            if (getImageView(viewid) != null) {
                getImageView(viewid).setImageResource(resid);
            }
            return this;
        }

        /**
         * A null or empty url loads ic_logo instead.
         */
        public MyViewHolder setImageGlide(@IdRes int viewid, Context context, String url) {
            if (getImageView(viewid) != null) {
                if (TextUtils.isEmpty(url)) {
                    Glide.with(context).load(R.drawable.ic_logo).into(getImageView(viewid));
                } else {
                    Glide.with(context).load(url).into(getImageView(viewid));
                }
            }
            return this;
        }

        public MyViewHolder setImageBitmap(@IdRes int viewid, Bitmap bitmap) {
            if (getImageView(viewid) != null) {
                getImageView(viewid).setImageBitmap(bitmap);
            }
            return this;
        }

        public TextView getTextView(@IdRes int viewid) {
            return getView(viewid);
        }

        public MyViewHolder setText(@IdRes int viewid, CharSequence charSequence) {
            if (getTextView(viewid) != null) {
                getTextView(viewid).setText(charSequence);
            }
            return this;
        }

        public MyViewHolder setTextColor(@IdRes int viewid, @ColorInt int colorid) {
            if (getTextView(viewid) != null) {
                getTextView(viewid).setTextColor(colorid);
            }
            return this;
        }

        /**
         * TextView.setTextSize(float) reads the size in scaled pixels (sp).
         */
        public MyViewHolder setTextSize(@IdRes int viewid, int size) {
            if (getTextView(viewid) != null) {
                getTextView(viewid).setTextSize(size);
            }
            return this;
        }

        @SuppressLint("ResourceType")
        public MyViewHolder setTextBackGround(@IdRes int viewid, @DrawableRes int resid) {
            if (getTextView(viewid) != null) {
                // The int is a drawable resource id, not a color value.
                getTextView(viewid).setBackgroundResource(resid);
            }
            return this;
        }

        public MyViewHolder setTextBackGroundColor(@IdRes int viewid, @ColorInt int colorid) {
            if (getTextView(viewid) != null) {
                getTextView(viewid).setBackgroundColor(colorid);
            }
            return this;
        }

        /**
         * ORs the strike-through flag into the existing paint flags; nothing here clears it, so a
         * reused row keeps it until a subclass removes it.
         */
        public MyViewHolder setDeleteLines(@IdRes int viewid) {
            if (getView(viewid) != null) {
                TextView textView = getView(viewid);
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            return this;
        }

        /**
         * Color.parseColor accepts #RRGGBB, #AARRGGBB or a known color name and throws
         * IllegalArgumentException for anything else.
         */
        public MyViewHolder setViewBackgroundColor(@IdRes int viewid, String color) {
            if (getView(viewid) != null) {
                getView(viewid).setBackgroundColor(Color.parseColor(color));
            }
            return this;
        }

        /**
         * Sets the view's plain tag, which is a different slot from the id-keyed tags getView uses
         * for caching.
         */
        public MyViewHolder setTag(@IdRes int viewId, Object tag) {
            if (getView(viewId) != null) {
                getView(viewId).setTag(tag);
            }
            return this;
        }

        public MyViewHolder putTag(int key, Object value) {
            tags.put(key, value);
            return this;
        }

        public Object getTag(int key) {
            return tags.get(key);
        }

        public MyViewHolder setChecked(@IdRes int viewid, boolean check) {
            if (getCheckBox(viewid) != null) {
                getCheckBox(viewid).setChecked(check);
            }
            return this;
        }

        public MyViewHolder toggle(@IdRes int viewid) {
            if (getCheckBox(viewid) != null) {
                getCheckBox(viewid).toggle();
            }
            return this;
        }

        public MyViewHolder setOnClickListener(@IdRes int viewid, @Nullable View.OnClickListener onClickListener) {
            if (getView(viewid) != null) {
                getView(viewid).setOnClickListener(onClickListener);
            }
            return this;
        }

        public MyViewHolder setOnLongClickListener(@IdRes int viewid, @Nullable View.OnLongClickListener onLongClickListener) {
            if (getView(viewid) != null) {
                getView(viewid).setOnLongClickListener(onLongClickListener);
            }
            return this;
        }

        /**
         * false uses GONE, so the view also gives up its space in the layout.
         */
        public MyViewHolder setVisibile(@IdRes int viewid, boolean visibile) {
            if (getView(viewid) != null) {
                getView(viewid).setVisibility(visibile ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        /**
         * Accepts only RelativeLayout parameters, so the view's parent is expected to be a
         * RelativeLayout.
         */
        public MyViewHolder setLayoutParams(@IdRes int viewId, RelativeLayout.LayoutParams layoutParams) {
            if (getView(viewId) != null) {
                getView(viewId).setLayoutParams(layoutParams);
            }
            return this;
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);

        public void onItemLongClick(View view, int postion);
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView foot_tv;

        public FooterViewHolder(View v) {
            super(v);
            foot_tv = v.findViewById(R.id.foot_tv);
        }
    }
}
