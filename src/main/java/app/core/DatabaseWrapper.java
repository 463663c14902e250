/*
 * Adapts a wrapped open helper: closing, the database name and write-ahead logging pass straight
 * to the delegate. Both database getters return the single auto-closing database held in
 * statement. Both public fields must be assigned before use.
 */
package app.core;

import androidx.room.AutoClosingRoomOpenHelper;
import androidx.room.DelegatingOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class DatabaseWrapper implements SupportSQLiteOpenHelper, DelegatingOpenHelper{
    public SupportSQLiteOpenHelper delegate;
    public AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase statement;

    @Override
    public void close(){
        this.delegate.close();
    }

    @Override
    public String getDatabaseName(){
        return this.delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled){
        this.delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteOpenHelper getDelegate(){
        return delegate;
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        // Throws when statement was never set, rather than opening a database through the
        // delegate.
        if (statement == null) throw new NullPointerException();
        return statement;
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

}
