/*
 * Read-only holder with getters and no setters, so an unset status reads 0 and unset strings read
 * null.
 */
package ixriren.com.itgtelematics.gtrac.customer.model;

/**
 * One model that the customer has purchased.
 */
public class modeldetails {
    String id;
    String model_purchased;
    int status;

    public String getId() {
        return id;
    }

    public String getModel_purchased() {
        return model_purchased;
    }

    public int getStatus() {
        return status;
    }
}
