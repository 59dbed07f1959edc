/*
 * Tests the generic RecyclerView adapter, its two binder kinds and the view holder it hands them.
 * A plain binder gets one view type and layout for every row, while a typed binder picks a type
 * per position and a layout per type. The holder caches the views it finds and carries click data
 * in a view's tag. Rows are read back from a real list after the main looper runs.
 */
package com.pelrorio.muslin.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrorio.muslin.R;
import com.pelrorio.muslin.activitys.MuslinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GenericListAdapterTest {

    private final MuslinActivity activity = Robolectric.buildActivity(MuslinActivity.class).setup().get();
    private final List<Integer> boundTypes = new ArrayList<>();

    /**
     * Attaches the adapter to a new list set as the activity's content; idling runs layout, so
     * visible rows are bound before it returns. A null adapter gives an empty list.
     */
    private RecyclerView show(GenericListAdapter<String> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Idles first, so changes made since the last layout, such as setItems, are bound before
        // the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    @Test
    public void plainBinderMakesAndBindsEveryRowWithOneLayout() {
        GenericListAdapter<String> adapter = new GenericListAdapter<>(Arrays.asList("a", "b"),
                new GenericListAdapter.ItemBinder<String>() {
                    @Override
                    public int getLayoutRes(int viewType) {
                        return R.layout.item_prayer_layout;
                    }

                    @Override
                    public void bind(String item, ItemViewHolder holder, int position, int viewType) {
                        boundTypes.add(viewType);
                        holder.setText(R.id.tv_name, item);
                        holder.setText(R.id.tv_time, String.valueOf(position));
                    }
                });
        RecyclerView list = show(adapter);
        assertEquals(2, list.getChildCount());
        assertEquals("b", text(list, 1, R.id.tv_name));
        assertEquals("1", text(list, 1, R.id.tv_time));
        // Both rows were bound with view type 0, the only type a plain binder gives.
        assertEquals(Arrays.asList(0, 0), boundTypes);

        // setItems replaces the data and the list rebinds, so row 0 now shows "x" and three rows
        // exist.
        adapter.setItems(Arrays.asList("x", "y", "z"));
        assertEquals("x", text(list, 0, R.id.tv_name));
        assertEquals(3, list.getChildCount());

        // null is accepted and leaves the adapter with no items.
        adapter.setItems(null);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void typedBinderGivesEachRowItsTypeAndLayout() {
        RecyclerView list = show(new GenericListAdapter<>(Arrays.asList("a", "b"),
                new GenericListAdapter.TypedItemBinder<String>() {
                    @Override
                    public int getViewType(int position) {
                        // Each position is its own type here, so row 0 uses the prayer layout and
                        // row 1 the platform's simple list item.
                        return position;
                    }

                    @Override
                    public int getLayoutRes(int viewType) {
                        return viewType == 0 ? R.layout.item_prayer_layout : android.R.layout.simple_list_item_1;
                    }

                    @Override
                    public void bind(String item, ItemViewHolder holder, int position, int viewType) {
                        holder.setText(viewType == 0 ? R.id.tv_name : android.R.id.text1, item);
                    }
                }));
        assertEquals(1, list.getAdapter().getItemViewType(1));
        assertEquals("a", text(list, 0, R.id.tv_name));
        assertEquals("b", text(list, 1, android.R.id.text1));
    }

    @Test
    public void holderCachesItsViewsAndCarriesClickDataInTheTag() {
        // The list serves only as the parent to inflate into.
        ItemViewHolder holder = ItemViewHolder.create(show(null), R.layout.item_prayer_layout);
        View name = holder.findView(R.id.tv_name);
        // A second lookup returns the same view, which shows the holder keeps it rather than
        // searching again.
        assertSame(name, holder.findView(R.id.tv_name));

        final List<Object> clicked = new ArrayList<>();
        // The data object is stored in the clicked view's tag, and the listener reads it from the
        // view it receives.
        holder.setClickListener(R.id.tv_name, "Fajr", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v.getTag());
            }
        });
        name.performClick();
        assertEquals(Arrays.asList((Object) "Fajr"), clicked);
    }
}
