/*
 * Holds one metadata value with its MetadataType; both are fixed at construction and the value is
 * returned exactly as given.
 */
package com.prilara.singuler.files;

class DefaultMetadataEntry implements MetadataEntry {

    private final Object value;
    private final MetadataType type;

    public DefaultMetadataEntry(MetadataType entryType, Object value) {
        type = entryType;
        this.value = value;
    }

    @Override
    public MetadataType getType() {
        return type;
    }

    @Override
    public Object getValue() {
        return value;
    }

}
