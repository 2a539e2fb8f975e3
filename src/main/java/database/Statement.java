package database;

/** One statement of a storage transaction. */
public interface Statement {
    void execute(StatementContext context);
}
