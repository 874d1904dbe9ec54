/*
 * Saves the logged-in company's details and a separate loggedIn flag in the "companyDetails"
 * SharedPreferences. Logging in takes two calls, storeCompanyData and setCompanyLoggedIn(true),
 * because getLoggedInCompany returns a Company only while the flag is true. clearCompanyData wipes
 * both the details and the flag. Each writer uses commit, so the change is on disk before the
 * method returns.
 */
package com.torvazo.ba.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvazo.ba.Models.Company;

public class CompanyLocalStore {
    public static final String SP_NAME = "companyDetails";
    /**
     * Every method reads or writes this one preferences file.
     */
    SharedPreferences companyLocalDatabase;

    public CompanyLocalStore(Context context){
        companyLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void storeCompanyData(Company company){
        SharedPreferences.Editor companyLocalDatabaseEditor = companyLocalDatabase.edit();

        companyLocalDatabaseEditor.putInt("id", company.getId());
        companyLocalDatabaseEditor.putString("name", company.getName());
        companyLocalDatabaseEditor.putString("address", company.getAddress());
        companyLocalDatabaseEditor.putString("email", company.getEmail());
        companyLocalDatabaseEditor.putString("tel", company.getTel());
        companyLocalDatabaseEditor.putString("fax", company.getFax());
        companyLocalDatabaseEditor.putString("ID_number", company.getID_number());
        companyLocalDatabaseEditor.putString("PDV", company.getPDV());

        // commit writes synchronously, so an isCompanyLoggedIn or getLoggedInCompany call right
        // after it sees the new values.
        companyLocalDatabaseEditor.commit();
    }

    public void setCompanyLoggedIn(boolean loggedIn){
        SharedPreferences.Editor companyLocalDatabaseEditor = companyLocalDatabase.edit();

        companyLocalDatabaseEditor.putBoolean("loggedIn", loggedIn);
        companyLocalDatabaseEditor.commit();
    }

    public void clearCompanyData(){
        SharedPreferences.Editor companyLocalDatabaseEditor = companyLocalDatabase.edit();

        // clear removes every key, including loggedIn, so afterwards isCompanyLoggedIn returns
        // false.
        companyLocalDatabaseEditor.clear();
        companyLocalDatabaseEditor.commit();
    }

    public boolean isCompanyLoggedIn() {
        return companyLocalDatabase.getBoolean("loggedIn", false);
    }

    public Company getLoggedInCompany(){
        // The flag decides the result: stored details without the flag still give null.
        if(!isCompanyLoggedIn()){
            return null;
        }

        // Keys that are missing fall back to 0 or "", so a Company is built even if
        // storeCompanyData never ran.
        int id = companyLocalDatabase.getInt("id", 0);
        String name = companyLocalDatabase.getString("name", "");
        String address = companyLocalDatabase.getString("address", "");
        String email = companyLocalDatabase.getString("email", "");
        String tel = companyLocalDatabase.getString("tel", "");
        String fax = companyLocalDatabase.getString("fax", "");
        String ID_number = companyLocalDatabase.getString("ID_number", "");
        String PDV = companyLocalDatabase.getString("PDV", "");

        return new Company(id, name, address, email, tel, fax, ID_number, PDV);
    }
}
