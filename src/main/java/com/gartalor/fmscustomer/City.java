/*
 * Holds one booking's details as plain strings, filled through either constructor or the setters
 * and read back by CityAdapter to fill a list row. Every value, including fare, quantity and
 * status, is kept as text, so any arithmetic or comparison happens at the caller.
 */
package com.gartalor.fmscustomer;

public class City {

	private String vehicle_type;
	private String destination;
	private String origin;
	private String goods_type;
	private String customer_number;
	private String date;
	private String watertype;
	private String brand;
	private String qty;
	private String price;
	private String basefare;
	private String basefarekm;
	private String packaging;
	private String helpercharge;
	private String bookingid;
	/**
	 * Status code as text; CityAdapter compares it to "-3", "-2", "-1", "0", "1", "2" and "98" to
	 * choose which row buttons show.
	 */
	private String status;
	/**
	 * CityAdapter treats an empty string as no feedback given yet for a status "2" booking.
	 */
	private String feedback;
	
	
	
	/**
	 * Leaves every field null; callers must set the values they need before the object is bound to
	 * a row.
	 */
	public City() {

	}

	/**
	 * Parameter order differs from the other constructor (bookingid comes right after basefare
	 * here, status near the end), so callers must match this exact sequence.
	 */
	public City(int id, String name, String state, String description,
			String extra, String vehicle_type, String destination,String origin,
			String goods_type,String customer_number,String date,String basefare,String bookingid,String basefarekm,
			String watertype,String brand,String qty,String feedback,String price,String status,String packaging,String helpercharge) {
		this.vehicle_type = vehicle_type;
		this.destination = destination;
		this.origin = origin;
		this.goods_type = goods_type;
		this.customer_number = customer_number;
		this.date = date;
		this.watertype = watertype;
		this.brand = brand;
		this.bookingid = bookingid;
		this.qty = qty;
		this.price = price;
		this.basefare = basefare;
		this.basefarekm = basefarekm;
		this.status = status;
		this.feedback = feedback;
		this.packaging = packaging;
		this.helpercharge = helpercharge;
		
	}
	/**
	 * Parameter order: price, feedback and bookingid follow qty, and status comes last; swapping
	 * arguments between the two constructors silently stores values in the wrong fields.
	 */
	public City(String vehicle_type, String destination,String origin,
			String goods_type,String customer_number,String date,String basefare,String basefarekm,
			String watertype,String brand,String qty,String price,String feedback,String bookingid,
			String packaging,String helpercharge,String status) {
		this.vehicle_type = vehicle_type;
		this.destination = destination;
		this.origin = origin;
		this.goods_type = goods_type;
		this.customer_number = customer_number;
		this.date = date;
		this.watertype = watertype;
		this.brand = brand;
		this.qty = qty;
		this.price = price;
		this.bookingid = bookingid;
		this.basefare = basefare;
		this.basefarekm = basefarekm;
		this.feedback = feedback;
		this.packaging = packaging;
		this.helpercharge = helpercharge;
		this.status = status;
		
	}
	/**
	 * Getters and setters return and store the field as given, with no copying, trimming or null
	 * checks.
	 */
	public String getwatertype() {

		return watertype;
	}

	public void setwatertype(String watertype) {
		this.watertype = watertype;
	}
	public String getbrand() {

		return brand;
	}

	public void setbrand(String brand) {
		this.brand = brand;
	}
	public String getqty() {

		return qty;
	}

	public void setqty(String qty) {
		this.qty = qty;
	}
	public String getprice() {

		return price;
	}

	public void setprice(String price) {
		this.price = price;
	}
	public String getBookingid() {
		return bookingid;
	}

	public void setBookingid(String bookingid) {
		this.bookingid = bookingid;
	}
	public String getvehicle_type() {
		return vehicle_type;
	}
	public void setvehicle_type(String vehicle_type) {
		this.vehicle_type = vehicle_type;
	}
	public String getdate() {
		return date;
	}
	public void setdate(String date) {
		this.date = date;
	}
	public String getdestination() {
		return destination;
	}
	public void setdestination(String destination) {
		this.destination = destination;
	}
	public String getorigin() {
		return origin;
	}
	public void setorigin(String origin) {
		this.origin = origin;
	}
	public String getgoods_type() {
		return goods_type;
	}
	public void setgoods_type(String goods_type) {
		this.goods_type = goods_type;
	}
	public String getcustomer_number() {
		return customer_number;
	}
	public void setcustomer_number(String customer_number) {
		this.customer_number = customer_number;
	}
	public String getbasefare() {
		return basefare;
	}
	public void setbasefare(String basefare) {
		this.basefare = basefare;
	}
	public String getbasefarekm() {
		return basefarekm;
	}
	public void setbasefarekm(String basefarekm) {
		this.basefarekm = basefarekm;
	}
	public String getpackaging() {
		return packaging;
	}
	public void setpackaging(String packaging) {
		this.packaging = packaging;
	}	
	public String gethelpercharge() {
		return helpercharge;
	}
	public void sethelpercharge(String helpercharge) {
		this.helpercharge = helpercharge;
	}	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public String getfeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}	
}
