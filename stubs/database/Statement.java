// Stand-in for a Yandex DivKit piece (tabs, templates, dividers, storage) that the app carried in TaggedHolder; DivKit is not in the build.
package database;

/** One statement of a storage transaction. */
public interface Statement {
    void execute(StatementContext context);
}
