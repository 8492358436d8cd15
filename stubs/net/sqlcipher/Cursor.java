// Stand-in for SQLCipher for Android's Cursor (net.zetetic:android-database-sqlcipher). The served
// library opens its databases through native code that has no build for the JVM that runs the app
// here, so net.sqlcipher is replaced by these classes over the framework's SQLite.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
