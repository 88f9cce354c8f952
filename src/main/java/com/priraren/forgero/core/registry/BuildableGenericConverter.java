/*
 * Wraps a conversion function, a priority and a match test into one RankableConverter. It is built
 * either through the protected three-argument constructor or through a fluent builder. The builder
 * records which optional values were given, and the builder-taking constructor fills the unset
 * ones with priority 0 and an accept-everything predicate. Self-typed builder generics let
 * subclass builders chain setters and still get their own type back.
 */
package com.priraren.forgero.core.registry;

import java.util.function.Function;
import java.util.function.Predicate;

public class BuildableGenericConverter<T, R> implements RankableConverter<T, R> {
    private Function<T, R> converter;
    private int priority;
    private Predicate<T> matcher;

    protected BuildableGenericConverter(int priority, Function<T, R> converter, Predicate<T> matcher) {
        this.priority = priority;
        this.converter = converter;
        this.matcher = matcher;
    }

    @Override
    public R convert(T entry) {
        // Delegates straight to the stored function; whether to consult matches first is left to
        // the caller.
        return converter.apply(entry);
    }

    @Override
    public boolean matches(T entry) {
        return matcher.test(entry);
    }

    @Override
    public int priority() {
        return priority;
    }

    private static int defaultPriority() {
        return 0;
    }

    private static <T> Predicate<T> defaultMatcher() {
        // Accepts every entry, so a converter built without a matcher applies to any input.
        return (entry) -> true;
    }


    /**
     * Example: builder().priority(5).build() gives priority 5 and the match-all predicate, while a
     * builder given only a converter gets priority 0.
     */
    protected BuildableGenericConverter(BuildableGenericConverterBuilder<T, R, ?, ?> b) {
        this.converter = b.converter;
        // Values never set on the builder fall back to the defaults
        if (b.prioritySet) {
            this.priority = b.priorityValue;
        } else {
            this.priority = defaultPriority();
        }
        if (b.matcherSet) {
            this.matcher = b.matcherValue;
        } else {
            this.matcher = defaultMatcher();
        }
    }

    public static <T, R> BuildableGenericConverterBuilder<T, R, ?, ?> builder() {
        return new BuildableGenericConverterBuilderImpl<T, R>();
    }


    public static abstract class BuildableGenericConverterBuilder<T, R, C extends BuildableGenericConverter<T, R>, B extends BuildableGenericConverterBuilder<T, R, C, B>> {
        private Function<T, R> converter;
        /**
         * The flag, not the value, decides whether the default applies, so an explicitly set
         * priority is kept even when it equals the default.
         */
        private boolean prioritySet;
        private int priorityValue;
        private boolean matcherSet;
        private Predicate<T> matcherValue;

        public B converter(Function<T, R> converter) {
            this.converter = converter;
            return self();
        }

        public B priority(int priority) {
            this.priorityValue = priority;
            this.prioritySet = true;
            return self();
        }

        public B matcher(Predicate<T> matcher) {
            this.matcherValue = matcher;
            this.matcherSet = true;
            return self();
        }

        /**
         * Implementations return this typed as B, so chained calls keep the concrete builder type.
         */
        protected abstract B self();

        public abstract C build();

        public String toString() {
            return "BuildableGenericConverter.BuildableGenericConverterBuilder(converter=" + this.converter + ", priority$value=" + this.priorityValue + ", matcher$value=" + this.matcherValue + ")";
        }
    }

    private static final class BuildableGenericConverterBuilderImpl<T, R> extends BuildableGenericConverterBuilder<T, R, BuildableGenericConverter<T, R>, BuildableGenericConverterBuilderImpl<T, R>> {
        @Override
        protected BuildableGenericConverterBuilderImpl<T, R> self() {
            return this;
        }

        @Override
        public BuildableGenericConverter<T, R> build() {
            // Passes the builder itself so the constructor can read its set flags and values.
            return new BuildableGenericConverter<T, R>(this);
        }
    }
}
