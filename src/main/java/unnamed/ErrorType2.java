package unnamed;

/**
 * Kind of a request's result code, as ErrorClassifier sorts it.
 */
public enum ErrorType2 {
    NONE,
    NETWORK,
    CANCEL,
    OTHER
}
