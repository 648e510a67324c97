package util;

/** A metadata record; code here only carries it. */
public interface MetadataRecord {
}
