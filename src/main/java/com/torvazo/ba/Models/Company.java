/*
 * A value holder whose constructor takes all eight fields in a fixed order (id, name, address,
 * email, tel, fax, ID number, PDV), with getters and no setters. VeleprodajaAuthActivity fills it
 * from the login reply's keys in that same order.
 */
package com.torvazo.ba.Models;

/**
 * A company (wholesale) account, as the company login returns it and CompanyLocalStore keeps it.
 */
public class Company {
    private int id;
    private String name, address, email, tel, fax, ID_number, PDV;

    public Company(int id, String name, String address, String email, String tel, String fax, String ID_number, String PDV) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.email = email;
        this.tel = tel;
        this.fax = fax;
        this.ID_number = ID_number;
        this.PDV = PDV;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public String getFax() {
        return fax;
    }

    public String getID_number() {
        return ID_number;
    }

    public String getPDV() {
        return PDV;
    }
}
