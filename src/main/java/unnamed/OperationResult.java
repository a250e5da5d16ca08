/*
 * Names the only three results a record operation can report.
 */
package unnamed;

/** Outcome of one record operation of an IDbAdapter. */
public enum OperationResult {
    ACTION_SUCCEED, ACTION_FAILED, ENTITY_NOT_FOUND
}
