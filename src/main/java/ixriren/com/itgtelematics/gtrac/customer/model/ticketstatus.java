/*
 * Holds only a status code, which reads 0 when unset.
 */
package ixriren.com.itgtelematics.gtrac.customer.model;

/**
 * The book_service reply.
 */
public class ticketstatus {
    int status;

    public int getStatus() {
        return status;
    }
}
