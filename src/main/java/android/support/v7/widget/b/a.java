package android.support.v7.widget.b;

import android.support.v7.e.f;
import android.support.v7.widget.RecyclerView;

/**
 * Callback that forwards list changes to the adapter's notify calls.
 */
public abstract class a<T2> extends f.b<T2> {
    /**
     * Every change callback is forwarded to this adapter unchanged, so positions must already be
     * in adapter terms.
     */
    final RecyclerView.a a;

    public a(RecyclerView.a adapter) {
        this.a = adapter;
    }

    @Override
    public void a(int position, int count) {
        a.c(position, count);
    }

    @Override
    public void b(int position, int count) {
        a.d(position, count);
    }

    @Override
    public void c(int position, int count) {
        a.b(position, count);
    }

    /**
     * Move goes through as one notify call rather than a remove and an insert.
     */
    @Override
    public void d(int fromPosition, int toPosition) {
        a.a(fromPosition, toPosition);
    }
}
