package com.zalviren.huiti.module.chat.sprinkles;

/**
 * A database transaction, begun when made; finish() commits it if it was marked successful and
 * rolls it back otherwise.
 */
public class Transaction {

    private boolean successful;

    public Transaction() {
        Sprinkles.db().beginTransaction();
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * Without setSuccessful(true) first, endTransaction rolls back everything done since the
     * constructor began the transaction.
     */
    public void finish() {
        if (successful) {
            Sprinkles.db().setTransactionSuccessful();
        }
        Sprinkles.db().endTransaction();
    }
}
