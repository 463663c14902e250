package app.core;

/** Room DAO of the database; no query of it is called. */
public interface PostDao {
}
