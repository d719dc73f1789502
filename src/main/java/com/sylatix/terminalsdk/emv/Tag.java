/*
 * Holds the description of one tag: its bytes, format, length bounds, name, rule, update sources
 * and error text, all fixed at construction. The two shorter constructors pass null for whatever
 * they lack to the full one, and getNTag reads the tag bytes as one big-endian unsigned number.
 */
package com.sylatix.terminalsdk.emv;

import com.sylatix.terminalsdk.utility.ConvertUtility;

/**
 * The details of a data object's tag: its bytes, format, allowed lengths and name.
 */
public class Tag {
    public enum Format {
        b
    }

    public enum Rule {
        NONE
    }

    public enum SourceSignal {
        RA, K, ACT
    }

    private final byte[] tag;
    private final Format format;
    private final int minLen;
    private final int maxLen;
    private final String name;
    private final Rule ruleToApply;
    private final SourceSignal[] updateSources;
    private final String error;

    public Tag(byte[] tag, Format format, int minLen, int maxLen, String name) {
        // Leaves sources, rule, update sources and error as null.
        this(tag, format, minLen, maxLen, name, null, null, null, null);
    }

    public Tag(byte[] tag, Format format, int minLen, int maxLen, String name, String[] sources, Rule ruleToApply,
            String error) {
        // Like the full constructor but with no update sources.
        this(tag, format, minLen, maxLen, name, sources, ruleToApply, null, error);
    }

    public Tag(byte[] tag, Format format, int minLen, int maxLen, String name, String[] sources, Rule ruleToApply,
            SourceSignal[] updateSources, String error) {
        this.tag = tag;
        this.format = format;
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.name = name;
        this.ruleToApply = ruleToApply;
        this.updateSources = updateSources;
        this.error = error;
    }

    /**
     * Returns the array itself, so changing it changes this tag.
     */
    public byte[] getTag() {
        return tag;
    }

    public int getNTag() {
        // Bytes 9F 02 give 0x9F02; in a tag longer than four bytes the leading bytes are shifted
        // out.
        return ConvertUtility.byteArrayToInt(tag);
    }

    public Format getFormat() {
        return format;
    }

    public int getMinLen() {
        return minLen;
    }

    public int getMaxLen() {
        return maxLen;
    }

    public String getName() {
        return name;
    }

    public Rule getRuleToApply() {
        return ruleToApply;
    }

    /**
     * May be null when a shorter constructor built the tag.
     */
    public SourceSignal[] getUpdateSources() {
        return updateSources;
    }

    public String getError() {
        return error;
    }
}
