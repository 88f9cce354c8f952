/*
 * Converts T to R, reporting applicability and a rank for selection.
 */
package com.priraren.forgero.core.registry;

public interface RankableConverter<T, R> {
    R convert(T entry);

    boolean matches(T entry);

    int priority();
}
