/*
 * Carries one customer record as fourteen plain strings, with no parsing or validation of any
 * value. LoginDBHandler.addLogin reads it through the getters to build a database row, and
 * LoginDBHandler.getLoginAdapt creates one with the empty constructor and fills it through the
 * setters, one setter per column.
 */
package com.beltanor;

@SuppressWarnings("ALL")
public class LoginAdapt {
    /**
     * This is the only field the database round trip does not carry: addLogin writes a fixed id
     * instead of reading this one, and getLoginAdapt never calls setid, so records read back keep
     * id null.
     */
    private String id;
    private String customer_number;
    private String customer_name;
    private String customer_email;
    private String customer_address;
    private String city;
    private String zip_code;
    private String image;
    private String newsletter;
    /**
     * Dates and the newsletter flag stay as the raw strings held in the TEXT columns; no
     * conversion happens here.
     */
    private String dob;
    private String added_on;
    private String added_by;
    private String last_booking_date;
    private String status;

    /**
     * Leaves every field null until a setter runs; getLoginAdapt relies on this and then fills
     * every field except id.
     */
    public LoginAdapt() {
    }

    /**
     * Arguments map to fields in declaration order; because all fourteen are String, passing two
     * in the wrong order still compiles and silently swaps their values.
     */
    public LoginAdapt(String id, String customer_number, String customer_name, String customer_email,
                      String customer_address, String city, String zip_code, String image, String newsletter, String dob,
                      String added_on, String added_by, String last_booking_date, String status) {

        this.id = id;
        this.customer_number = customer_number;
        this.customer_name = customer_name;

        this.customer_email = customer_email;
        this.customer_address = customer_address;
        this.city = city;
        this.zip_code = zip_code;
        this.image = image;
        this.newsletter = newsletter;
        this.dob = dob;
        this.added_on = added_on;
        this.added_by = added_by;
        this.last_booking_date = last_booking_date;
        this.status = status;


    }

    /**
     * The first four parameters are not stored in any field; the remaining fourteen are assigned
     * exactly as in the fourteen-argument constructor.
     */
    public LoginAdapt(String name, String house_number, String sector_number,
                      String landmark, String id, String customer_number,
                      String customer_name, String customer_email,
                      String customer_address, String city, String zip_code, String image,
                      String newsletter, String dob, String added_on,
                      String added_by, String last_booking_date, String status) {

        this.id = id;
        this.customer_number = customer_number;
        this.customer_name = customer_name;

        this.customer_email = customer_email;
        this.customer_address = customer_address;
        this.city = city;
        this.zip_code = zip_code;
        this.image = image;
        this.newsletter = newsletter;
        this.dob = dob;
        this.added_on = added_on;
        this.added_by = added_by;
        this.last_booking_date = last_booking_date;
        this.status = status;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getcustomer_number() {
        return customer_number;
    }

    public void setcustomer_number(String customer_number) {
        this.customer_number = customer_number;
    }

    public String getcustomer_email() {
        return customer_email;
    }

    public void setcustomer_email(String customer_email) {
        this.customer_email = customer_email;
    }

    public String getcustomer_address() {
        return customer_address;
    }

    public void setcustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getcity() {
        return city;
    }

    public void setcity(String city) {
        this.city = city;
    }

    public String getzip_code() {
        return zip_code;
    }

    public void setzip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getimage() {
        return image;
    }

    public void setimage(String image) {
        this.image = image;
    }

    public String getnewsletter() {
        return newsletter;
    }

    public void setnewsletter(String newsletter) {
        this.newsletter = newsletter;
    }

    public String getdob() {
        return dob;
    }

    public void setdob(String dob) {
        this.dob = dob;
    }

    public String getadded_on() {
        return added_on;
    }

    public void setadded_on(String added_on) {
        this.added_on = added_on;
    }

    public String getadded_by() {
        return added_by;
    }

    public void setadded_by(String added_by) {
        this.added_by = added_by;
    }

    public String getlast_booking_date() {
        return last_booking_date;
    }

    public void setlast_booking_date(String last_booking_date) {
        this.last_booking_date = last_booking_date;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    /**
     * Read and written like the other fields even though it sits last; addLogin puts it in the
     * customer_name column and getLoginAdapt fills it from column index 2.
     */
    public String getcustomer_name() {
        return customer_name;
    }

    public void setcustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }


}
