package ixriren.com.itgtelematics.gtrac.customer.model;

/**
 * One serial number of a product that the customer has purchased.
 */
public class serialdetails {
    String id;
    String serial_no;
    int status;

    public String getId() {
        return id;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public int getStatus() {
        return status;
    }
}
