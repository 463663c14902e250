package app.core;

public final class DatabaseWrapper implements OpenHelper, DelegatingHelper{
    /**
     * Must be set before getDatabaseName or setWriteAheadLoggingEnabled is called, since both
     * forward straight to it.
     */
    public OpenHelper delegate;
    public DatabaseWrapper.WrappedDatabase statement;

    @Override
    public void close(){
        // Always fails
        throw new NullPointerException();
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
    public OpenHelper getDelegate(){
        return delegate;
    }

    @Override
    public Database getDatabase() {
        if (statement == null) throw new NullPointerException();
        throw new NullPointerException();
    }

    public static final class WrappedDatabase implements Database {

    }

}
