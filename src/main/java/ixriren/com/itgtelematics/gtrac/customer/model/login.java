package ixriren.com.itgtelematics.gtrac.customer.model;

/**
 * One row of the tokenRecd_customer reply: the customer that the code was sent to.
 */
public class login {
    String id;
    String branchid;
    String name;
    String message;
    int status;

    public String getId() {
        return id;
    }

    public String getBranchid() {
        return branchid;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
