package records;

/**
 * Base of the app's value records; each record defines its own equals, hashCode and toString.
 */
public abstract class RecordBase {
}
