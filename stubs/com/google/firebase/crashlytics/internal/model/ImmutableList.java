// Stand-in for Firebase Crashlytics (not served here): ImmutableList, an unmodifiable List.
package com.google.firebase.crashlytics.internal.model;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ImmutableList<E> extends AbstractList<E> {
    private final List<E> items;

    private ImmutableList(List<E> items) {
        this.items = items;
    }

    @SafeVarargs
    public static <E> ImmutableList<E> from(E... items) {
        List<E> copy = new ArrayList<E>(items.length);
        for (E item : items) copy.add(item);
        return new ImmutableList<E>(copy);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
