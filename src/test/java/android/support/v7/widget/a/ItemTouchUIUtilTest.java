/*
 * Checks three ways the support library's item-touch UI helper draws a swiped or dragged row on a
 * real three-row RecyclerView: hiding the view and drawing it separately, moving it by
 * translation, and raising it by elevation. The test sits in the helper's package so it can use
 * ItemTouchUIUtilImpl and its nested variants. Native graphics mode gives the canvas a real
 * matrix, which the list's drawChild override reads to log where each child is drawn.
 */
package android.support.v7.widget.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v7.recyclerview.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrorio.muslin.activitys.MuslinActivity;
import com.pelrorio.muslin.adapter.GenericListAdapter;
import com.pelrorio.muslin.adapter.ItemViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemTouchUIUtilTest {
    /**
     * Action-state values passed to onDraw and onDrawOver, matching the helper's swipe and drag
     * states.
     */
    private static final int SWIPE = 1, DRAG = 2;

    private final MuslinActivity activity = Robolectric.buildActivity(MuslinActivity.class).setup().get();
    /** Each child that the list draws, with the canvas offset it is drawn at. */
    private final List<String> drawn = new ArrayList<>();
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
    private RecyclerView list;
    private View first, second, third;

    @Before
    public void showThreeRows() {
        list = new RecyclerView(activity) {
            @Override
            public boolean drawChild(Canvas c, View child, long drawingTime) {
                float[] matrix = new float[9];
                c.getMatrix().getValues(matrix);
                drawn.add(indexOfChild(child) + "@" + matrix[Matrix.MTRANS_X] + "," + matrix[Matrix.MTRANS_Y]);
                return false;
            }
        };
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new GenericListAdapter<>(Arrays.asList("a", "b", "c"),
                new GenericListAdapter.ItemBinder<String>() {
                    @Override
                    public int getLayoutRes(int viewType) {
                        return com.pelrorio.muslin.R.layout.item_prayer_layout;
                    }

                    @Override
                    public void bind(String item, ItemViewHolder holder, int position, int viewType) {
                    }
                }));
        activity.setContentView(list);
        // Running the main looper lets the list lay out, so the three rows exist as children 0 to
        // 2.
        shadowOf(Looper.getMainLooper()).idle();
        first = list.getChildAt(0);
        second = list.getChildAt(1);
        third = list.getChildAt(2);
        // Drops anything recorded during setup, so each test sees only its own draw calls.
        drawn.clear();
    }

    @Test
    public void drawOverVariantHidesTheSelectedViewAndDrawsTheDraggedChildOnTop() {
        ItemTouchUIUtilImpl.Gingerbread util = new ItemTouchUIUtilImpl.Gingerbread();
        // Selecting hides the row's own view; the helper then draws the row itself at its offset.
        util.onSelected(first);
        assertEquals(View.INVISIBLE, first.getVisibility());

        util.onDraw(canvas, list, first, 5, 6, SWIPE, true);
        util.onDrawOver(canvas, list, first, 5, 6, SWIPE, true);
        util.onDraw(canvas, list, second, 7, 8, DRAG, true);
        util.onDrawOver(canvas, list, second, 7, 8, DRAG, true);
        // Across each onDraw/onDrawOver pair, each child is recorded exactly once, whether swiped
        // or dragged, at the canvas translated by (dX, dY).
        assertEquals(Arrays.asList("0@5.0,6.0", "1@7.0,8.0"), drawn);
        // A save count of 1 means the canvas is back at its base level, with every save made while
        // drawing restored.
        assertEquals(1, canvas.getSaveCount());

        util.clearView(first);
        assertEquals(View.VISIBLE, first.getVisibility());
    }

    @Test
    public void translationVariantMovesTheChildAndResetsItOnClear() {
        ItemTouchUIUtilImpl.Honeycomb util = new ItemTouchUIUtilImpl.Honeycomb();
        // The translation variant moves the view itself: dX and dY become its translation, and
        // clearView puts both back to 0.
        util.onDraw(canvas, list, first, 5, 6, DRAG, true);
        assertEquals(5f, first.getTranslationX(), 0f);
        assertEquals(6f, first.getTranslationY(), 0f);
        util.clearView(first);
        assertEquals(0f, first.getTranslationX(), 0f);
        assertEquals(0f, first.getTranslationY(), 0f);
    }

    @Test
    public void elevationVariantRaisesTheActiveChildOnceAboveItsSiblingsAndRestoresIt() {
        // With sibling elevations 2 and 4, the highest among the others is 4.
        first.setElevation(1);
        second.setElevation(2);
        third.setElevation(4);
        ItemTouchUIUtilImpl.Lollipop util = new ItemTouchUIUtilImpl.Lollipop();

        // With isCurrentlyActive false, the elevation stays at 1.
        util.onDraw(canvas, list, first, 5, 6, DRAG, false);
        assertEquals(1f, first.getElevation(), 0f);
        util.onDraw(canvas, list, first, 5, 6, DRAG, true);
        // When active, the elevation is 1 plus the highest sibling elevation of 4, giving 5, and
        // the old value 1 is kept in a view tag.
        assertEquals(5f, first.getElevation(), 0f);
        assertEquals(5f, first.getTranslationX(), 0f);
        util.onDraw(canvas, list, first, 5, 6, DRAG, true);
        // A second active frame keeps 5, and the saved original stays 1 for clearView to restore.
        assertEquals(5f, first.getElevation(), 0f);

        util.clearView(first);
        assertEquals(1f, first.getElevation(), 0f);
        // clearView restores the saved elevation and removes the tag, so a later drag starts from
        // the real value.
        assertNull(first.getTag(R.id.item_touch_helper_previous_elevation));
        assertEquals(0f, first.getTranslationX(), 0f);
    }
}
