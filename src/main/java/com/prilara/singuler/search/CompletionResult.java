package com.prilara.singuler.search;

/**
 * Contains the result of an asynchronous task that finished.
 */
public class CompletionResult {
    private final ScanResult result;

    /**
     * Initializes a new instance of the {@link CompletionResult} class with an object
     * representing the progress of the asynchronous duplicate scan task.
     * @param result Progress of the asynchronous duplicate scan task.
     */
    public CompletionResult(ScanResult result) {
        // Rejects null so consumers can call getResult() without a check. A failed scan arrives as
        // a ScanResult holding only the error.
        if (result == null) {
            throw new IllegalArgumentException("result");
        }
        this.result = result;
    }

    /**
     * An object representing the progress of the asynchronous duplicate scan task.
     * @return The progress of the asynchronous duplicate scan task.
     */
    public ScanResult getResult() {
        return result;
    }
}
