/*
 * Holds one service ticket row, the row type that forinterface's servicehistory and bookingstatus
 * calls decode into, with one field per value, a constructor taking all of them, and a plain
 * getter and setter for each. Every value except job_no and status is kept as a String, so dates,
 * coordinates, amounts and counts must be parsed by the caller before use. No member checks or
 * converts its input, and nothing ties one field to another, so an instance holds whatever its
 * constructor or setters last received.
 */
package ixriren.com.itgtelematics.gtrac.customer.model;

public class viewstatus {
    /**
     * Fields have package access, so code in this package can read or write them directly and skip
     * the setters; the only constructor assigns all of them, so a String field is null only when
     * null was passed in or set later.
     */
    String id;
    String request_date;
    String ticket_no;
    String customer_id;
    String customer_name;
    String to_technician;
    String  service_type;
    String  call_type;
    String model_no;
    String product_group;
    String serial_no;
    String symptom;
    String defect;
    String work_type;
    String priority_type;
    String customer_phone_no;
    String customer_email_id;
    String job_location;
    /**
     * Coordinates are text, which matches the String parameters that getlocation.getLocate parses
     * with Double.parseDouble; a value that is not a number makes that parse throw.
     */
    String latitude;
    String longtitude;
    /**
     * Kept as text like the other measures here, so sums or comparisons need parsing first;
     * compared as strings, "100" sorts before "20".
     */
    String amount_to_be_collected;
    String pin_code;
    String priority;
    String cubic_ft;
    String total_working_hrs_req;
    String job_status;
    String loginid;
    String ticket_status;
    /**
     * One of only two int fields, so it can never be null; a row built with 0 reads back 0, and
     * this class has no way to mark the number as absent.
     */
    int job_no;
    /**
     * message and status sit on every row beside the ticket data, so in a list each element
     * carries its own copy rather than one value for the whole response.
     */
    String message;
    int status;

    /**
     * Parameters follow the field order one to one, and the first 28 are all Strings, so two
     * swapped arguments still compile; check call sites by position: the 3rd argument lands in
     * ticket_no and the 29th, the first int, in job_no.
     */
    public viewstatus(String id, String request_date, String ticket_no, String customer_id, String customer_name, String to_technician, String service_type, String call_type, String model_no, String product_group, String serial_no, String symptom, String defect, String work_type, String priority_type, String customer_phone_no, String customer_email_id, String job_location, String latitude, String longtitude, String amount_to_be_collected, String pin_code, String priority, String cubic_ft, String total_working_hrs_req, String job_status, String loginid, String ticket_status, int job_no, String message, int status) {
        this.id = id;
        this.request_date = request_date;
        this.ticket_no = ticket_no;
        this.customer_id = customer_id;
        this.customer_name = customer_name;
        this.to_technician = to_technician;
        this.service_type = service_type;
        this.call_type = call_type;
        this.model_no = model_no;
        this.product_group = product_group;
        this.serial_no = serial_no;
        this.symptom = symptom;
        this.defect = defect;
        this.work_type = work_type;
        this.priority_type = priority_type;
        this.customer_phone_no = customer_phone_no;
        this.customer_email_id = customer_email_id;
        this.job_location = job_location;
        this.latitude = latitude;
        this.longtitude = longtitude;
        this.amount_to_be_collected = amount_to_be_collected;
        this.pin_code = pin_code;
        this.priority = priority;
        this.cubic_ft = cubic_ft;
        this.total_working_hrs_req = total_working_hrs_req;
        this.job_status = job_status;
        this.loginid = loginid;
        this.ticket_status = ticket_status;
        this.job_no = job_no;
        this.message = message;
        this.status = status;
    }

    /**
     * Each getter returns the field as stored, and each setter overwrites it without checks, so
     * null or empty text is accepted and read back unchanged.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getTicket_no() {
        return ticket_no;
    }

    public void setTicket_no(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getTo_technician() {
        return to_technician;
    }

    public void setTo_technician(String to_technician) {
        this.to_technician = to_technician;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getCall_type() {
        return call_type;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public String getModel_no() {
        return model_no;
    }

    public void setModel_no(String model_no) {
        this.model_no = model_no;
    }

    public String getProduct_group() {
        return product_group;
    }

    public void setProduct_group(String product_group) {
        this.product_group = product_group;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getDefect() {
        return defect;
    }

    public void setDefect(String defect) {
        this.defect = defect;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public String getPriority_type() {
        return priority_type;
    }

    public void setPriority_type(String priority_type) {
        this.priority_type = priority_type;
    }

    public String getCustomer_phone_no() {
        return customer_phone_no;
    }

    public void setCustomer_phone_no(String customer_phone_no) {
        this.customer_phone_no = customer_phone_no;
    }

    public String getCustomer_email_id() {
        return customer_email_id;
    }

    public void setCustomer_email_id(String customer_email_id) {
        this.customer_email_id = customer_email_id;
    }

    public String getJob_location() {
        return job_location;
    }

    public void setJob_location(String job_location) {
        this.job_location = job_location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * The accessors keep the field's own spelling, so renaming the field or these methods breaks
     * every caller that uses them.
     */
    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getAmount_to_be_collected() {
        return amount_to_be_collected;
    }

    public void setAmount_to_be_collected(String amount_to_be_collected) {
        this.amount_to_be_collected = amount_to_be_collected;
    }

    public String getPin_code() {
        return pin_code;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getCubic_ft() {
        return cubic_ft;
    }

    public void setCubic_ft(String cubic_ft) {
        this.cubic_ft = cubic_ft;
    }

    public String getTotal_working_hrs_req() {
        return total_working_hrs_req;
    }

    public void setTotal_working_hrs_req(String total_working_hrs_req) {
        this.total_working_hrs_req = total_working_hrs_req;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getTicket_status() {
        return ticket_status;
    }

    public void setTicket_status(String ticket_status) {
        this.ticket_status = ticket_status;
    }

    /**
     * job_no is an int, separate from the String ticket_no, and nothing here keeps the two in
     * step.
     */
    public int getJob_no() {
        return job_no;
    }

    public void setJob_no(int job_no) {
        this.job_no = job_no;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * status is an int held apart from the String job_status and ticket_status; setting one never
     * changes the others.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
