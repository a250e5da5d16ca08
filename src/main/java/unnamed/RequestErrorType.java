/*
 * Four-way classification of a result: no error, network failure, cancel, or anything else.
 */
package unnamed;

/**
 * Kind of a request's result code, as ErrorClassifier sorts it.
 */
public enum RequestErrorType {
    NONE,
    NETWORK,
    CANCEL,
    OTHER
}
