/*
 * Generic RecyclerView holder that inflates a layout and offers id-based setters for its child
 * views, so one holder class serves any item layout. findView caches each lookup in a SparseArray
 * keyed by view id, so repeated binds of a recycled holder search the view tree once per id. Every
 * setter goes through findView and casts to the type it needs.
 */
package com.pelrorio.muslin.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache of child views by id; it lives as long as the holder, whose view tree does not change.
     */
    private SparseArray<View> views = new SparseArray<View>();
    private View rootView;

    public static ItemViewHolder create(ViewGroup parent, int layoutRes) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                layoutRes, parent, false);

        return new ItemViewHolder(view);
    }

    public ItemViewHolder(View view) {
        super(view);
        this.rootView = view;
    }

    /**
     * The cast is unchecked, so a wrong type fails with ClassCastException at the caller's
     * assignment; a missing id yields null, which is cached but searched again on each call
     * because get returns null.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }

    public void setText(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
    }

    public void setStrikeThrough(int viewId, boolean hasStrok) {
        TextView textView = findView(viewId);
        // Replaces all paint flags with anti-alias plus optional strike-through, so other flags on
        // the text paint are dropped.
        textView.getPaint().setFlags(hasStrok ? Paint.ANTI_ALIAS_FLAG
                | Paint.STRIKE_THRU_TEXT_FLAG: Paint.ANTI_ALIAS_FLAG);
    }

    public void setSpannableText(int viewId, SpannableStringBuilder text) {
        TextView textView = findView(viewId);
        textView.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
    }

    public void setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
    }

    public void setBackgroundResource(int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
    }

    public void setImageResource(int viewId, int imageRes) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(imageRes);
    }

    public void setClickListener(int viewId, Object data,
                                 View.OnClickListener clickListener) {
        View view = findView(viewId);
        // The data is stored as the view's tag so a shared listener can read it from the clicked
        // view.
        view.setTag(data);
        view.setOnClickListener(clickListener);
    }

    public void setSelected(int viewId, boolean selected) {
        View view = findView(viewId);
        view.setSelected(selected);
    }

    public void setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // Hidden views use GONE, so they take no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
