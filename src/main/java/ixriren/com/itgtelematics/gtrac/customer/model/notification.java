/*
 * Read-only holder for a notification's request date, text and message field; any field never set
 * reads null.
 */
package ixriren.com.itgtelematics.gtrac.customer.model;

/**
 * One notification sent to the customer.
 */
public class notification {
    String request_date;
    String notification_message;
    String message;

    public String getRequest_date() {
        return request_date;
    }

    public String getNotification_message() {
        return notification_message;
    }

    public String getMessage() {
        return message;
    }
}
