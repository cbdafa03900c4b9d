package ixriren.com.itgtelematics.gtrac.customer.model;

/**
 * The cust_otp_verify reply: instId when the code is right.
 */
public class otppojo {
    String instId;
    String message;
    int status;

    public String getInstId() {
        return instId;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
