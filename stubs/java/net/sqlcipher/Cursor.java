/*
 * Stand-in for SQLCipher's Java API (net.sqlcipher), with only the members this app calls. The
 * served SQLCipher AARs carry only Android-built native libraries, which can't load on a JVM, so
 * this stand-in hands the work to android.database.sqlite; the database is not encrypted.
 */
package net.sqlcipher;

/**
 * A query result; the android.database.Cursor members do the work.
 */
public interface Cursor extends android.database.Cursor {
}
