/*
 * Provides three ways of rendering a RecyclerView item that is being swiped or dragged, all behind
 * the ItemTouchUIUtil calls onSelected, onDraw, onDrawOver and clearView. Gingerbread hides the
 * real view and paints a shifted copy on the canvas. Honeycomb moves the real view by setting its
 * translation, and Lollipop adds an elevation change on top of Honeycomb. The caller is expected
 * to call onSelected when a gesture starts, onDraw and onDrawOver on each frame, and clearView at
 * the end so visibility, translation and elevation are put back. Lollipop keeps per-view state in
 * a view tag between onDraw and clearView.
 */
package android.support.v7.widget.a;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.recyclerview.R;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

/**
 * Holds no state of its own; each nested class is a separate rendering strategy.
 */
class ItemTouchUIUtilImpl {
    /**
     * Hides the selected view and draws the child through a translated canvas;
     * the dragged child is drawn over the others.
     */
    static class Gingerbread implements ItemTouchUIUtil {
        /**
         * Save and restore keep the translation local to this one child, so the canvas is
         * unchanged for whatever is drawn next; for example dX 40 paints the child 40 pixels right
         * of its laid-out spot.
         */
        private void draw(Canvas c, RecyclerView recyclerView, View child, float dX, float dY) {
            c.save();
            c.translate(dX, dY);
            recyclerView.drawChild(c, child, 0);
            c.restore();
        }

        @Override
        public void clearView(View view) {
            // Shows the real view again, undoing onSelected once the gesture ends.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSelected(View view) {
            // The real view is hidden during the gesture so only the shifted copy painted by draw
            // is seen, not a second copy left at the original spot.
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View child,
                float x, float y, int actionState, boolean isCurrentlyActive) {
            // Swipes and any non-drag state are painted in the normal pass, beneath content drawn
            // later.
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
                draw(c, recyclerView, child, x, y);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView,
                View child, float x, float y, int actionState, boolean isCurrentlyActive) {
            // Together with onDraw this splits the cases so each frame paints the child exactly
            // once.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                draw(c, recyclerView, child, x, y);
            }
        }
    }

    /**
     * Moves the child through its translation.
     */
    static class Honeycomb implements ItemTouchUIUtil {
        @Override
        public void clearView(View view) {
            // Resetting both offsets returns the view to its laid-out position; no visibility
            // change is needed because onSelected does nothing here.
            ViewCompat.setTranslationX(view, 0f);
            ViewCompat.setTranslationY(view, 0f);
        }

        /**
         * Nothing to prepare, since onDraw moves the real view itself.
         */
        @Override
        public void onSelected(View view) {
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View child,
                float x, float y, int actionState, boolean isCurrentlyActive) {
            // x and y are offsets from the laid-out position, so x = -120 shifts the view 120
            // pixels left; the canvas is not used.
            ViewCompat.setTranslationX(child, x);
            ViewCompat.setTranslationY(child, y);
        }

        /**
         * Nothing is drawn over, because the translated view is already rendered with the other
         * children.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View child,
                float x, float y, int actionState, boolean isCurrentlyActive) {
        }
    }

    /**
     * Also lifts the active child's elevation above its siblings and restores it when cleared.
     */
    static class Lollipop extends Honeycomb {
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View child,
                float x, float y, int actionState, boolean isCurrentlyActive) {
            // The original elevation is stored only once per gesture; the tag stays non-null until
            // clearView clears it, so repeated frames do not stack elevation.
            if (isCurrentlyActive) {
                Object originalElevation = child.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(child);
                    // Lifts the child one unit above the highest sibling: with siblings at 0, 2
                    // and 4 it gets 5.
                    float newElevation = 1f + findMaxElevation(recyclerView, child);
                    ViewCompat.setElevation(child, newElevation);
                    child.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            // Translation is applied on every frame, active or not, so a released item still
            // follows the offsets it is given.
            super.onDraw(c, recyclerView, child, x, y, actionState, isCurrentlyActive);
        }

        /**
         * Scans only attached children and skips the moving view so its own raised elevation does
         * not feed back; with no other children it returns 0, giving a lifted elevation of 1.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // Only a Float tag is restored; the value stored in onDraw is a boxed float from
            // ViewCompat.getElevation, so it passes this check.
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            // Clearing the tag lets the next gesture record the elevation afresh.
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }
    }
}
