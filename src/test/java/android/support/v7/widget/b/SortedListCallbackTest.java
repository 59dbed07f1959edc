/*
 * Checks that a SortedListAdapterCallback turns each change of a SortedList into the matching
 * adapter notification. The adapter is empty and never attached to a RecyclerView. A registered
 * data observer records each notification as text, so the whole sequence can be compared at once.
 */
package android.support.v7.widget.b;

import static org.junit.Assert.assertEquals;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortedListCallbackTest {

    @Test
    public void listChangesReachTheAdaptersNotifyCalls() {
        final List<String> notified = new ArrayList<>();
        // Only the notifications matter, so this adapter creates no holders and reports no items.
        RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notified.add("inserted " + positionStart + " " + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notified.add("removed " + positionStart + " " + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notified.add("changed " + positionStart + " " + itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notified.add("moved " + fromPosition + " " + toPosition + " " + itemCount);
            }
        });
        SortedList<String> list = new SortedList<>(String.class, new SortedListAdapterCallback<String>(adapter) {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }

            @Override
            public boolean areContentsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(String item1, String item2) {
                return item1.equals(item2);
            }
        });

        // Sorting decides the positions: "b" goes in at 0, "a" sorts before it at 0, and "c" lands
        // at 2. Removing "a" then removes position 0, leaving [b, c].
        list.add("b");
        list.add("a");
        list.add("c");
        list.remove("a");
        // Replacing "b" with "d" reports a change at 0 because the contents differ. It then
        // reports a move from 0 to 1 because "d" sorts after "c".
        list.updateItemAt(0, "d");
        assertEquals(Arrays.asList("inserted 0 1", "inserted 0 1", "inserted 2 1", "removed 0 1",
                "changed 0 1", "moved 0 1 1"), notified);
    }
}
