// Stand-in: the framework interface that Fresco 0.14.1 loads and Android 15 no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
