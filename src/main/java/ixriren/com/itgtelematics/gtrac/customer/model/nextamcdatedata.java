package ixriren.com.itgtelematics.gtrac.customer.model;

/**
 * One next AMC service date of the customer.
 */
public class nextamcdatedata {
    String id;
    String next_amc_dates;
    String message;

    public String getId() {
        return id;
    }

    public String getNext_amc_dates() {
        return next_amc_dates;
    }

    public String getMessage() {
        return message;
    }
}
