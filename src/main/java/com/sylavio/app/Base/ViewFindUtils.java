/*
 * View lookup helpers: hold caches child views by id in a SparseArray stored in the parent's tag,
 * while find searches the view tree on every call.
 */
package com.sylavio.app.Base;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {
    public static <T extends View> T hold(View view, int id) {
        // The view's tag must be empty or already this cache, because it is cast without a check.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
