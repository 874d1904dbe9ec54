package com.torvazo.ba.Models;

/**
 * A user (retail) account, as the user login returns it and UserLocalStore keeps it.
 */
public class User {
    private int id;
    private String name, email, tel;

    public User(int id, String name, String email, String tel) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.tel = tel;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }
}
