package com.sylatix.terminalsdk.objects;

/**
 * How data is encoded: tags only, tag-length-value, tag-length-value with constructed values left unparsed, or a
 * data object list (tag and length, no value).
 */
public enum ContentType {
    T, TLV, TDO, DOL
}
