/*
 * Tests the BuildableGenericConverter builder: set values reach the built converter, unset ones
 * fall back to priority 0, a match-all matcher and no conversion function, and a subclass builder
 * keeps its own type through inherited setters.
 */
package com.priraren.forgero.core.registry;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BuildableGenericConverterTest {
    static class Tagged extends BuildableGenericConverter<String, Integer> {
        final String tag;

        Tagged(TaggedBuilder b) {
            super(b);
            this.tag = b.tag;
        }
    }

    /**
     * Self-typed builder: the last type argument is the builder's own type, so inherited setters
     * return TaggedBuilder through self(), and build() yields a Tagged.
     */
    static class TaggedBuilder extends BuildableGenericConverter.BuildableGenericConverterBuilder<String, Integer, Tagged, TaggedBuilder> {
        String tag;

        TaggedBuilder tag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        protected TaggedBuilder self() {
            return this;
        }

        @Override
        public Tagged build() {
            return new Tagged(this);
        }
    }

    @Test
    void buildsConverterFromBuilderValues() {
        // A separate builder left untouched; building it after c shows the default priority, 0.
        var other = BuildableGenericConverter.<String, Integer>builder();
        RankableConverter<String, Integer> c = BuildableGenericConverter.<String, Integer>builder()
                .converter(Integer::parseInt).matcher(s -> s.startsWith("1")).priority(10).build();
        assertEquals(12, c.convert("12"));
        assertTrue(c.matches("12"));
        assertFalse(c.matches("2"));
        assertEquals(10, c.priority());
        assertEquals(0, other.build().priority());
    }

    @Test
    void unsetValuesFallBackToDefaults() {
        RankableConverter<String, Integer> c = BuildableGenericConverter.<String, Integer>builder().build();
        assertEquals(0, c.priority());
        assertTrue(c.matches("anything"));
        // No converter was set, so convert throws NullPointerException rather than returning a
        // default.
        assertThrows(NullPointerException.class, () -> c.convert("x"));
    }

    @Test
    void subclassBuilderKeepsItsTypeThroughChainedSetters() {
        // priority() comes from the base builder yet returns TaggedBuilder, which is why tag() can
        // follow it.
        Tagged built = new TaggedBuilder().priority(3).tag("len").converter(String::length).build();
        assertEquals("len", built.tag);
        assertEquals(3, built.priority());
        assertEquals(5, built.convert("sword"));
        assertTrue(built.matches("x"));
    }

    @Test
    void builderToStringPrintsRawStoredValues() {
        // The builder's string shows stored fields, not build-time defaults: priority reads 0 and
        // the matcher null until they are set.
        String prefix = "BuildableGenericConverter.BuildableGenericConverterBuilder(converter=null, priority$value=";
        assertEquals(prefix + "0, matcher$value=null)", BuildableGenericConverter.builder().toString());
        String set = BuildableGenericConverter.<String, Integer>builder().priority(7).matcher(s -> true).toString();
        assertTrue(set.startsWith(prefix + "7, matcher$value="));
        assertFalse(set.endsWith("matcher$value=null)"));
    }
}
